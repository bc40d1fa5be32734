/*
 * Lets the user enter up to four attendance-card numbers and bind them. initView gathers the four
 * input boxes in order into editTexts and asks the presenter for existing cards; showStudentNames
 * fills and locks boxes with those results, onSaveClick sends the numbers typed into boxes still
 * enabled, and showSelectedNames reports the outcome. cardNumbers holds the numbers of the current
 * save.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BankCardPresenter;
import app.school.view.StudentNameListView;

/**
 * description：  绑定考勤卡
 */
public class BindCardActivity extends BaseActivityBackup<BankCardPresenter>
        implements StudentNameListView {
    @BindView(R.id.back)
    ImageView backView;
    @BindView(R.id.bind_title)
    TextView bindTitle;
    @BindView(R.id.edit_card_layout1)
    LinearLayout bindLayout1;
    @BindView(R.id.edit_card_layout2)
    LinearLayout bindLayout2;
    @BindView(R.id.edit_card_layout3)
    LinearLayout bindLayout3;
    @BindView(R.id.edit_card_layout4)
    LinearLayout bindLayout4;
    @BindView(R.id.et_card_no1)
    EditText editText1;
    @BindView(R.id.et_card_no2)
    EditText editText2;
    @BindView(R.id.et_card_no3)
    EditText editText3;
    @BindView(R.id.et_card_no4)
    EditText editText4;
    @BindView(R.id.tv_save_card)
    TextView saveView;
    @BindView(R.id.tv_bind_tips)
    TextView tipView;
    @BindView(R.id.tv_buy_record)
    TextView buyView;

    /**
     * Order matches layout boxes 1 to 4; showStudentNames fills by this index, so initView adds
     * the boxes before it asks the presenter for cards.
     */
    private List<EditText> editTexts = new ArrayList<>();
    private List<String> cardNumbers = new ArrayList<>();

    @Override
    protected BankCardPresenter createPresenter() {
        return new BankCardPresenter();
    }

    @Override
    public void showStudentNames(List<String> names) {
        // Names go to boxes by position; with six names only the first four appear, and each
        // filled box is disabled so onSaveClick skips it.
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                if (i < editTexts.size()) {
                    editTexts.get(i).setText(names.get(i));
                    editTexts.get(i).setEnabled(false);
                }
            }
        }
    }

    @Override
    public void showEmptyNames() {
        // Only clears cardNumbers; the boxes keep their text and enabled state.
        cardNumbers.clear();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSelectedNames(List<String> names) {
        cardNumbers.clear();
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                String msg = names.get(i);
                LogUtils.i("msg--" + msg);
                // Any non-empty entry counts as a failed card: the error shows once and the loop
                // stops. An empty list, or one holding only empty strings, shows success; a null
                // list shows nothing.
                if (msg.length() == 0) {
                    continue;
                }
                showMessage("卡号输入错误");
                return;
            }
            showMessage("绑定成功");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initView() {
        super.initView();
        backView.setOnClickListener(this::onBackClick);
        editTexts.add(editText1);
        editTexts.add(editText2);
        editTexts.add(editText3);
        editTexts.add(editText4);
        saveView.setOnClickListener(this::onSaveClick);
        buyView.setOnClickListener(this::onBuyClick);
        presenter.loadCards();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        String msg;
        // This check reads all four boxes, disabled ones included, so when only locked boxes hold
        // text no prompt appears and nothing is sent.
        if (editText1.getText().toString().isEmpty()
                && editText2.getText().toString().isEmpty()
                && editText3.getText().toString().isEmpty()
                && editText4.getText().toString().isEmpty()) {
            msg = "请至少填写一个考勤卡号";
        } else {
            cardNumbers.clear();
            for (EditText editText : editTexts) {
                if (editText.isEnabled()) {
                    // A filled box shorter than ten characters stops the whole save: "12345"
                    // aborts, "1234567890" passes. Length is the only check made.
                    if (!editText.getText().toString().isEmpty() && editText.getText().toString().length() < 10) {
                        showMessage("请填写正确的卡号");
                        return;
                    }
                    if (!editText.getText().toString().isEmpty()) {
                        // cardNumbers is cleared before each save, so numbers from an earlier tap
                        // are not sent again.
                        cardNumbers.add(editText.getText().toString());
                    }
                }
            }
            // The presenter is called only when at least one enabled box was filled.
            if (cardNumbers.size() > 0) {
                presenter.bindCards(cardNumbers);
            }
            return;
        }
        showMessage(msg);
    }

    private void onBuyClick(View view) {
        startActivity(new Intent(this, BuyCardActivity.class));
    }

}
