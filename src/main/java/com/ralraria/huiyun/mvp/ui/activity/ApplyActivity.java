/*
 * Collects a student enrollment request and submits it through StudentEditPresenter, together with
 * the phone number passed in the intent. The request holds the student's name, birth date, gender,
 * school code and class, plus one or more parents with their relation. The student fields live in
 * a header view of the parent list's adapter, and an add-parent footer appends entries to the same
 * list. The presenter answers through the DictionaryView callbacks. Relation types build the
 * relation sheet, a six-character school code leads to the class sheet and the school name, and
 * onLoadComplete resets the form and shows the success dialog.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;
import com.ralraria.huiyun.mvp.model.bean.DictionaryBean;
import com.ralraria.huiyun.mvp.model.bean.ParentInfo;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;
import com.ralraria.huiyun.mvp.ui.adapter.ClassAdapter;
import com.ralraria.huiyun.mvp.ui.adapter.RelationAdapter;
import com.ralraria.huiyun.mvp.ui.adapter.SingleInputAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.presenter.StudentEditPresenter;
import app.school.view.DictionaryView;

import util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ApplyActivity extends BaseActivityBackup<StudentEditPresenter> implements DictionaryView {


    @BindView(R.id.rv_apply)
    RecyclerView recyclerView;
    private SingleInputAdapter parentAdapter;
    //家长
    private List<ParentInfo> parentList;
    /**
     * Phone number from the launching intent; it is forwarded to the status screen and sent with
     * each submitted application.
     */
    private String phone;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_input)
    Button btnInput;

    private TextView classView;
    private EditText schoolIdInput;
    private TextView schoolNameView;
    private TextView birthView;
    private EditText nameInput;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RadioGroup genderGroup;
    // 性别: 0-男  1-女
    private int gender = -1;
    // 生日
    private String birthDate;

    /**
     * Created on the first click on the birth field and reused afterwards, so its initial
     * selection comes from the birth fields that initView sets.
     */
    private DatePicker datePicker;
    /**
     * Both sheets stay null until the presenter delivers data, and the click handlers that would
     * show them do nothing before then.
     */
    private BottomSheetDialog classDialog;
    private BottomSheetDialog relationDialog;
    //当前选择关系的家长位置
    private int selectedParentIndex = -1;

    /**
     * Built once in initView and shown by onLoadComplete.
     */
    private Dialog successDialog;

    /**
     * schoolId is taken from the chosen class, not from the typed school ID, and it is the value
     * that gets submitted.
     */
    private String schoolId;
    private String classId;

    /**
     * Initial selection for the date picker, set to today in initView.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    @Override
    protected StudentEditPresenter createPresenter() {
        return new StudentEditPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_apply;
    }


    /**
     * Each delivery builds a new relation sheet that replaces the previous one.
     */
    @Override
    public void showDictionaries(List<DictionaryBean> dictionaryList) {
        showRelationDialog(dictionaryList);
    }

    /**
     * Arrives after a six-character school code is typed. The new sheet replaces the old one, but
     * classId keeps any earlier choice until a class is picked from the new sheet.
     */
    @Override
    public void showClasses(List<ClassBean> classList) {
        showClassDialog(classList);
    }

    @Override
    public void showSchool(SchoolBean school) {
        schoolNameView.setText(school.getName());
    }


    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this::onBackClick);
        phone = getIntent().getStringExtra("phone");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new SingleInputAdapter();
        tvStatus.setOnClickListener(this::onStatusClick);
        //添加学生输入框
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_apply_student, null);
        // The student form is inflated without a parent and added as the adapter's header, so it
        // scrolls with the parent rows; its views are therefore looked up in bindViews rather than
        // by binding annotations.
        bindViews(inflate);
        parentAdapter.addHeaderView(inflate);
        parentAdapter.bindToRecyclerView(recyclerView);
        //添加家长View
        View addParentView = LayoutInflater.from(this).inflate(R.layout.item_foot_apply, null);
        // Each tap on the footer row appends one more empty ParentInfo.
        addParentView.setOnClickListener(this::onAddParentClick);
        parentAdapter.addFooterView(addParentView);

        // A click inside a parent row records which parent is being edited and opens the relation
        // sheet.
        parentAdapter.setOnItemChildClickListener(this::onParentItemClick);

        parentList = new ArrayList<>();
        // The form starts with one empty parent entry.
        parentList.add(new ParentInfo());

        parentAdapter.setNewData(parentList);

        initSuccessDialog();

        //初始化日期
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH is zero-based and the picker takes 1-12, so in March birthMonth is 3.
        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH) + 1;
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        btnInput.setOnClickListener(this::onSubmitClick);


        // Relation types are requested at startup so that the relation sheet exists before any
        // parent row is tapped. Until the reply arrives, tapping a parent row does nothing.
        mPresenter.loadRelationTypes();
    }

    /**
     * Stores the chosen relation's code and name on the parent recorded by onParentItemClick. For
     * example, picking the second relation after tapping the first parent row sets that parent's
     * relation to the second entry's code and its remark to the entry's name. When
     * selectedParentIndex is -1 nothing is stored, but the sheet still closes.
     */
    private void onRelationSelected(RelationAdapter relationAdapter, BaseQuickAdapter adapter1, View view, int index) {
        if (selectedParentIndex != -1) {
            ParentInfo item = parentAdapter.getItem(selectedParentIndex);
            if (item != null) {
                item.setRelation(relationAdapter.getItem(index).getCode());
                item.setRemark(relationAdapter.getItem(index).getName());
            }
            // The whole list is refreshed so the row shows the new remark.
            parentAdapter.notifyDataSetChanged();
        }
        relationDialog.dismiss();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens the status list for the same phone number so earlier applications can be checked.
     */
    private void onStatusClick(View view) {
        Intent intent = new Intent(ApplyActivity.this, ApplyStatusActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    private void onAddParentClick(View view) {
        parentAdapter.addData(new ParentInfo());
    }

    /**
     * index is the position reported by the child-click callback, and it is kept for
     * onRelationSelected.
     */
    private void onParentItemClick(BaseQuickAdapter adapter, View view, int index) {
        LogUtils.i("position--" + index);
        selectedParentIndex = index;
        if (relationDialog != null) {
            relationDialog.show();
        }
    }

    /**
     * Checks run in form order and stop at the first failure with a toast: name, birth date,
     * gender, school ID text, then class. For example, a form with a name and a date but no gender
     * stops at the gender toast. Only the presence of school ID text is checked; the submitted
     * schoolId comes from the selected class.
     */
    private void onSubmitClick(View view) {
        if (nameInput.length() == 0) {
            showToast("请输入学生姓名");
            return;
        }

        if (birthDate == null || birthDate.length() == 0) {
            showToast("请选择出生日期");
            return;
        }
        if (gender == -1) {
            showToast("请选择性别");
            return;
        }

        if (schoolIdInput.length() == 0) {
            showToast("请输入学校ID");
            return;
        }

        if (classId == null || classId.isEmpty()) {
            showToast("请选择班级");
            return;
        }

        //提交申请
        mPresenter.addApply(nameInput.getText().toString().trim(), classId, gender, birthDate, schoolId, parentList, phone);
    }

    /**
     * Looks up the header form's views by id and attaches their listeners; initView calls it once,
     * before the header is added.
     */
    private void bindViews(View inflate) {

        nameInput = inflate.findViewById(R.id.edt_student_name);
        birthView = inflate.findViewById(R.id.tv_birth);
        schoolIdInput = inflate.findViewById(R.id.edt_school_id);
        schoolNameView = inflate.findViewById(R.id.tv_school_name);
        classView = inflate.findViewById(R.id.tv_class);
        maleButton = inflate.findViewById(R.id.rb_male);
        femaleButton = inflate.findViewById(R.id.rb_female);
        genderGroup = inflate.findViewById(R.id.rg_gender);

        birthView.setOnClickListener(this::onBirthClick);
        classView.setOnClickListener(this::onClassFieldClick);
        genderGroup.setOnCheckedChangeListener(this::onGenderChecked);
        //学校ID监听
        schoolIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookups fire only when the trimmed text is exactly six characters. Typing
                // "123456" triggers both calls, while "12345" or "1234567" triggers neither, and
                // each later edit that still leaves six characters fires them again.
                if (!s.toString().trim().isEmpty() && s.toString().trim().length() == 6) {
                    mPresenter.loadClassByCode(s.toString().trim());
                    mPresenter.loadSchoolByCode(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Builds a fresh bottom sheet that lists relation types. It is not shown here, only when a
     * parent row is tapped.
     */
    private void showRelationDialog(List<DictionaryBean> dictionaryList) {
        relationDialog = new BottomSheetDialog(this);
        View relationView = LayoutInflater.from(this).inflate(R.layout.dialog_class_list, null);
        RecyclerView studentRecyclerView = relationView.findViewById(R.id.class_recyclerview);
        studentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RelationAdapter relationAdapter = new RelationAdapter();
        relationAdapter.bindToRecyclerView(studentRecyclerView);
        relationDialog.setContentView(relationView);
        relationAdapter.setOnItemClickListener((adapter1, view, index) -> onRelationSelected(relationAdapter, adapter1, view, index));
        relationAdapter.setNewData(dictionaryList);
    }

    /**
     * Records the class id and its school id and shows the class name; this is the only place that
     * sets schoolId.
     */
    private void onClassSelected(ClassAdapter adapter, BaseQuickAdapter adapter1, View view, int index) {
        ClassBean item = adapter.getItem(index);
        classId = item.getId();
        schoolId = item.getSchoolId();
        classView.setText(item.getName());
        classDialog.dismiss();
    }

    private void onBirthClick(View view) {
        showDatePicker();
    }


    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new DatePicker(this);
            // Dates before 2000-01-01 cannot be picked.
            datePicker.setRangeStart(2000, 1, 1);
            datePicker.setSelectedItem(birthYear, birthMonth, birthDay);

            datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Joins the picker's year, month and day strings with hyphens, so the strings
                    // "2015", "03" and "07" give "2015-03-07".
                    birthDate = year + "-" + month + "-" + day;
                    birthView.setText(birthDate);
                    datePicker.dismiss();
                }
            });
        }
        datePicker.show();
    }

    private void onClassFieldClick(View view) {
        if (classDialog != null) {
            classDialog.show();
        }
    }

    /**
     * Builds a new class sheet from the lookup result; it is shown only when the class field is
     * tapped.
     */
    private void showClassDialog(List<ClassBean> list) {
        classDialog = new BottomSheetDialog(this);
        View schoolView = LayoutInflater.from(this).inflate(R.layout.dialog_class_list, null);
        RecyclerView classRecyclerView = schoolView.findViewById(R.id.class_recyclerview);
        classRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ClassAdapter classAdapter = new ClassAdapter();
        classAdapter.setOnItemClickListener((adapter1, view, index) -> onClassSelected(classAdapter, adapter1, view, index));
        classAdapter.setNewData(list);
        classAdapter.bindToRecyclerView(classRecyclerView);
        classDialog.setContentView(schoolView);
    }

    /**
     * A checked id that matches neither button leaves gender unchanged.
     */
    private void onGenderChecked(RadioGroup group, int checkedId) {
        if (checkedId == maleButton.getId()) {
            gender = 0;
        } else if (checkedId == femaleButton.getId()) {
            gender = 1;
        }
    }

    private void initSuccessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_success, null);
        successDialog = new Dialog(this);
        TextView success = view.findViewById(R.id.success);
        success.setText("申请已提交");
        successDialog.setContentView(view);
        successDialog.setCanceledOnTouchOutside(true);
        // The dialog is sized to 200 by 150 dp and centred horizontally only, and it can be
        // dismissed by tapping outside it.
        Window window = successDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtils.dpToPx(this, 200.0F);
        wl.height = ScreenUtils.dpToPx(this, 150.0F);
        wl.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wl);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Resets the form so another student can be entered. birthDate becomes empty, so the birth
     * check fails until a new date is picked. gender keeps its value, classId and schoolId are
     * cleared with the class field, and parentList goes back to a single empty parent.
     */
    @Override
    public void onLoadComplete() {
        nameInput.setText("");
        nameInput.setHint("点击输入学生姓名");
        birthView.setText("");
        birthView.setHint("选择日期");
        birthDate = "";
        schoolIdInput.setText("");
        schoolIdInput.setHint("请输入学校ID");
        classView.setText("");
        classView.setHint("点击选择学生班级");
        classId = schoolId = null;
        parentList.clear();
        parentList.add(new ParentInfo());
        parentAdapter.notifyDataSetChanged();
        successDialog.show();
    }


    /**
     * Returns the activity itself, which serves as the context for the sheets' layout managers.
     */
    public Context getContext() {
        return this;
    }
}
