/*
 * Collects one student's details (name, class, gender, birth date and a list of parent rows) and
 * hands them to StudentEditPresenter.addStudent. initView wires the widgets and asks the presenter
 * for the school's classes and for the relation types. The presenter answers through showClasses
 * and showDictionaries, which build the class and relation bottom sheets. Those sheets stay hidden
 * until the class field or a control inside a parent row is tapped. Picks write into classId or
 * into the ParentInfo at selectedRelationIndex; submit validates the form, and onLoadComplete
 * clears it and shows the result dialog.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseFragmentBackup;
import com.ralraria.huiyun.mvp.model.bean.ClassBean;
import com.ralraria.huiyun.mvp.model.bean.DictionaryBean;
import com.ralraria.huiyun.mvp.model.bean.ParentInfo;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;
import com.ralraria.huiyun.mvp.ui.adapter.ClassAdapter;
import com.ralraria.huiyun.mvp.ui.adapter.RelationAdapter;
import com.ralraria.huiyun.mvp.ui.adapter.SingleInputAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.presenter.StudentEditPresenter;
import app.school.view.DictionaryView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import app.constant.ApiConstants;

import util.PhoneValidator;
import util.ScreenUtils;

/**
 * 单个录入模块
 */
public class SingleInputFragment extends BaseFragmentBackup<StudentEditPresenter> implements DictionaryView {
    /**
     * Built by showRelationDialog and null until the presenter delivers relation types, so
     * onRelationClick opens nothing before then.
     */
    private BottomSheetDialog relationDialog;
    /**
     * Shows one row per ParentInfo plus an add-parent footer; onRelationSelected edits its items
     * in place and redraws the changed row.
     */
    private SingleInputAdapter parentAdapter;
    /**
     * The parent entries sent with addStudent; initView and onLoadComplete both leave it holding a
     * single blank ParentInfo.
     */
    private List<ParentInfo> parentInfos;
    @BindView(R.id.rv_parent_info)
    RecyclerView recyclerView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_class)
    TextView etClass;
    @BindView(R.id.et_birthday)
    TextView etBirthDay;
    @BindView(R.id.btn_input)
    Button btnInput;
    @BindView(R.id.rg_sex)
    RadioGroup radioGroup;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.layout_student_id)
    ConstraintLayout schoolIdLayout;
    @BindView(R.id.et_student_id)
    EditText etSchoolId;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    /**
     * Stays -1 until a radio button is checked, then 0 for rbMale and 1 for rbFemale; submit sends
     * -1 when no gender was picked.
     */
    private int gender = -1;
    private Dialog resultDialog;
    /**
     * Null until showClasses runs, and replaced by a new sheet on each call.
     */
    private BottomSheetDialog classDialog;
    /**
     * pickerYear, pickerMonth and pickerDay hold today's date, read in initView. Calendar.MONTH is
     * zero-based and the picker takes 1-12, so in March pickerMonth is 3.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    /**
     * Null until a date is picked, and set back to null by onLoadComplete, so addStudent may
     * receive null.
     */
    private String birthDate;
    private DatePicker datePicker;
    /**
     * Set only by onClassSelected and not cleared by onLoadComplete.
     */
    private String classId;
    //关系选择dialog 关系选择中关系对象下标
    private int selectedRelationIndex = -1;


    Gson gson = new Gson();

    //提交
    private void submit() {
        // Checks stop at the first failure: empty name, then empty class field, then invalid
        // parent rows. The name is trimmed only when sent, so a name of spaces passes this check.
        if (etName.length() == 0) {
            showToast("请输入姓名");
            return;
        }

        if (etClass.length() == 0) {
            showToast("请选择班级");
            return;
        }

        String parentInfo = collectParentInfo();

        // Only the emptiness of the JSON matters here; addStudent receives the parentInfos list
        // itself. With no rows Gson gives "[]", which passes.
        if (parentInfo.isEmpty()) {
            showToast("请正确填写家长信息");
            return;
        }

        presenter.addStudent(etName.getText().toString().trim(),
                classId,
                gender,
                birthDate,
                ApiConstants.schoolId,
                parentInfos);
    }

    /**
     * 收集家长信息
     * @return 返回家长信息
     */
    private String collectParentInfo(){
        // Returns "" at the first entry with a null or empty name or a phone PhoneValidator
        // rejects; two rows where only the second lacks a name still give "".
        Iterator<ParentInfo> iterator = parentInfos.iterator();
        while (iterator.hasNext()) {
            ParentInfo info = iterator.next();
            if (info.getName() == null|| info.getName().isEmpty() || !PhoneValidator.isValidPhone(info.getPhone())) {
                return "";
            }
        }

        return gson.toJson(parentInfos);
    }

    private void showClassDialog(List<ClassBean> data) {
        // The sheet is built here but not shown; onClassClick shows it on tap.
        classDialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_sheet_dialog, null);

        RecyclerView mRecyclerView = view.findViewById(R.id.rv_root);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        ClassAdapter classAdapter = new ClassAdapter();
        classAdapter.setOnItemClickListener((adapter, view1, position) -> onClassSelected(classAdapter, adapter, view1, position));
        classAdapter.setNewData(data);
        classAdapter.bindToRecyclerView(mRecyclerView);
        classDialog.setContentView(view);
    }

    /**
     * Sizes the dialog to 200 by 150 dp, converted to pixels for this screen, and centres it
     * horizontally; only onLoadComplete shows it.
     */
    private void initResultDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_success_dialog, null);
        resultDialog = new Dialog(getContext());
        resultDialog.setContentView(view);
        resultDialog.setCanceledOnTouchOutside(true);
        Window window = resultDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.dpToPx(getContext(), 200.0F);
        layoutParams.height = ScreenUtils.dpToPx(getContext(), 150.0F);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
    }

    /**
     * Each dictionary entry supplies a code and a name that onRelationSelected copies into the
     * chosen parent row.
     */
    private void showRelationDialog(List<DictionaryBean> data) {
        LogUtils.i("initClassDialog");
        relationDialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_sheet_dialog, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_root);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        RelationAdapter relationAdapter = new RelationAdapter();
        relationAdapter.setNewData(data);
        relationAdapter.setOnItemClickListener((adapter, view1, position) -> onRelationSelected(relationAdapter, adapter, view1, position));
        relationAdapter.bindToRecyclerView(mRecyclerView);
        relationDialog.setContentView(view);
    }

    private void onClassSelected(ClassAdapter classAdapter, BaseQuickAdapter adapter, View view, int position) {
        ClassBean item = classAdapter.getItem(position);
        // classId keeps the id for addStudent while the field shows the class name.
        classId = item.getId();
        etClass.setText(item.getName());
        classDialog.dismiss();
    }

    private void onRelationSelected(RelationAdapter relationAdapter, BaseQuickAdapter adapter, View view, int position) {
        // With no row remembered the sheet just closes; otherwise the row gets the entry's code as
        // relation and its name as remark.
        if (selectedRelationIndex != -1) {
            parentAdapter.getItem(selectedRelationIndex).setRelation(relationAdapter.getItem(position).getCode());
            parentAdapter.getItem(selectedRelationIndex).setRemark(relationAdapter.getItem(position).getName());
            parentAdapter.notifyItemChanged(selectedRelationIndex);
        }
        relationDialog.dismiss();
    }

    private void onAddParent(View view) {
        // The new row starts blank and must be filled before submit passes, since
        // collectParentInfo rejects empty names.
        parentAdapter.addData(new ParentInfo());
    }

    private void onRelationClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is remembered before the sheet opens so onRelationSelected knows which
        // ParentInfo to change.
        selectedRelationIndex = position;
        if (relationDialog != null) {
            relationDialog.show();
        }
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void onGenderChanged(RadioGroup radioGroup, int checkedId) {
        // Any other checked id leaves gender unchanged.
        if (checkedId == rbMale.getId()) {
            gender = 0;
        } else if (checkedId == rbFemale.getId()) {
            gender = 1;
        }
    }

    private void onBirthDayClick(View view) {
        showDatePicker();
    }

    private void onClassClick(View view) {
        if (classDialog != null) {
            classDialog.show();
        }
    }

    public static SingleInputFragment newInstance() {
        return new SingleInputFragment();
    }

    private void showDatePicker() {
        // Built on first use only, starting at 2000-01-01 with today's date selected; later taps
        // reuse the same picker.
        if (datePicker == null) {
            datePicker = new DatePicker(getActivity());
            datePicker.setRangeStart(2000, 1, 1);
            datePicker.setSelectedItem(pickerYear, pickerMonth, pickerDay);
            datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // The picked parts are joined with hyphens in year, month, day order and shown
                    // in the birthday field.
                    birthDate = year + "-" + month + "-" + day;
                    etBirthDay.setText(birthDate);
                    datePicker.dismiss();
                }
            });

        }
        datePicker.show();
    }


    @Override
    public void onLoadComplete() {
        // Clears name, class and birthday and restores their hints; gender, classId and the radio
        // selection are kept. resultDialog exists because initView created it.
        etName.setText("");
        etClass.setText("");
        etBirthDay.setText("");
        birthDate = null;
        etClass.setHint("点击选择学生班级");
        etBirthDay.setHint("点击选择出生日期");
        // The list object passed to the adapter in initView is kept, and notifyDataSetChanged
        // redraws it with one blank row.
        parentInfos.clear();
        parentInfos.add(new ParentInfo());
        parentAdapter.notifyDataSetChanged();
        resultDialog.show();
    }

    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void showClasses(List<ClassBean> beans) {
        // Each delivery of classes builds a fresh class sheet.
        showClassDialog(beans);
    }

    @Override
    public void showDictionaries(List<DictionaryBean> beans) {
        showRelationDialog(beans);
    }

    @Override
    public void showSchool(SchoolBean bean) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_single_input;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void initView() {
        super.initView();
        // The student-id row is hidden, so etSchoolId is not shown in this form.
        schoolIdLayout.setVisibility(View.GONE);
        parentAdapter = new SingleInputAdapter();
        parentInfos = new ArrayList<>();
        parentInfos.add(new ParentInfo());
        parentAdapter.setNewData(parentInfos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_parent, null);
        footerView.setOnClickListener(this::onAddParent);
        parentAdapter.addFooterView(footerView);
        // A child click inside a parent row opens the relation sheet for that row.
        parentAdapter.setOnItemChildClickListener(this::onRelationClick);
        parentAdapter.bindToRecyclerView(recyclerView);

        btnInput.setOnClickListener(this::onSubmitClick);
        radioGroup.setOnCheckedChangeListener(this::onGenderChanged);
        etBirthDay.setOnClickListener(this::onBirthDayClick);
        etClass.setOnClickListener(this::onClassClick);
        // Answered through showClasses and later showDictionaries; until then taps on the class
        // field or a relation control do nothing.
        presenter.loadClassById(ApiConstants.schoolId);
        initResultDialog();
        tvSchoolName.setText(ApiConstants.schoolName);
        Calendar calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH) + 1;
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
        presenter.loadRelationTypes();
    }

    @Override
    protected StudentEditPresenter createPresenter() {
        return new StudentEditPresenter();
    }

}
