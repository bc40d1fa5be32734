/*
 * Shows the price packages of one plan, lets the user pick one, and starts a WeChat or Alipay
 * payment for it. initView reads the plan id, requests prices and registers a local receiver for
 * WeChat results, and showPrice fills the list and preselects its first row. The chosen package is
 * shown in a popup whose pay button asks the presenter for an order. The presenter answers through
 * showPriceTitle with Alipay data or showPriceUnit with WeChat JSON, each handed to PayManager.
 * Only failures are reported, as a toast from payResultHandler or WxPayReceiver.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.PayResult;
import com.ralraria.huiyun.mvp.model.bean.PriceBean;
import com.ralraria.huiyun.mvp.ui.adapter.PayAdapter;
import com.ralraria.huiyun.widget.PayPopup;
import com.ralraria.huiyun.refactor.module.http.WxPayOrderParams;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.Map;

import app.presenter.PayPresenter;

import app.school.view.PriceView;

import util.PayManager;

public class PayActivity extends BaseActivityBackup<PayPresenter> implements PriceView {
    @BindView(R.id.topBar) QMUITopBar topBar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.monthNumView) TextView monthNumView;
    @BindView(R.id.priceView) TextView priceView;
    @BindView(R.id.payView) TextView payView;
    @BindView(R.id.bottomLayout) LinearLayout bottomLayout;

    private Gson gson = new Gson();

    private PayAdapter adapter;
    private WxPayReceiver wxPayReceiver;
    private PayPopup payPopup;
    /**
     * These fields hold the current choice, set by showPrice for the first row and then by
     * onItemClick. Until prices arrive they stay 0 and null, so the popup gets "0" and a null
     * price, and the order calls get a null id.
     */
    private int selectedMonth;
    private String selectedPrice;
    private String setmealId;
    private String selectedId;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Created during construction with no looper argument, so it handles messages on the thread
     * that built the activity. Each message's obj must be a Map of result fields, or the cast
     * below throws.
     */
    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //noinspection unchecked
            Map<String, String> payResult = (Map<String, String>) msg.obj;
            PayResult alipayResult = new PayResult(payResult);
            // any status other than "9000" is treated as a failed payment
            if (!TextUtils.equals(alipayResult.getResultStatus(), "9000")) {
                showToast("支付失败");
            }
        }
    };

    /**
     * LocalBroadcastManager registers it in initView and unregisters it in onDestroy, so it only
     * hears this app's local broadcasts with the WeChat pay action.
     */
    private class WxPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.ralraria.kindergarten.wxpay")) {
                // A missing errCode extra defaults to 10, which counts as a failure; only an
                // explicit 0 passes without a toast.
                int errCode = intent.getIntExtra("errCode", 10);
                if (errCode != 0) {
                    showToast("支付失败");
                }
            }
        }
    }

    /**
     * This reads from the adapter field, not the listener's argument. The row becomes the current
     * choice and is marked selected. For example, a row with month 3 and money 99 shows "3个月" and
     * "99".
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PriceBean.SetmealDetailsBean bean = this.adapter.getItem(position);
        monthNumView.setText(String.format("%s个月", bean.getMonth()));
        selectedMonth = bean.getMonth();
        selectedPrice = String.valueOf(bean.getMoney());
        selectedId = bean.getId();

        priceView.setText(selectedPrice);
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("支付套餐");
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.back_view)
                .setOnClickListener(this::onBackClick);
        // Passed unchanged to loadPrice below. It is null if the caller set no such extra.
        setmealId = getIntent().getStringExtra("setmealId");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);

        payPopup = new PayPopup(this);
        // This undoes the dimming from onPayClick on every dismiss, whether the user closed the
        // popup or a payment was started.
        payPopup.setOnDismissListener(this::restoreWindowAlpha);
        payPopup.setListener(this::onPopupPayClick);
        payView.setOnClickListener(this::onPayClick);

        presenter.loadPrice(setmealId);

        wxPayReceiver = new WxPayReceiver();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(wxPayReceiver, new IntentFilter("com.ralraria.kindergarten.wxpay"));
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1F;
        getWindow().setAttributes(lp);
    }

    /**
     * A payType of 0 orders by WeChat and 1 by Alipay, both for selectedId. Any other value
     * returns early and leaves the popup open.
     */
    private void onPopupPayClick(View v) {
        LogUtils.i("popup.pay");
        int payType = payPopup.getPayType();
        switch (payType) {
            case 0:
                presenter.createWxOrder(selectedId);
                break;

            case 1:
                presenter.createAliOrder(selectedId);
                break;

            default:
                return;
        }

        payPopup.dismiss();
    }

    private void onPayClick(View v) {
        LogUtils.i("showPop");
        // Toggles the popup. Opening it dims the window to half alpha, and closing it leaves
        // restoring full alpha to the dismiss listener.
        if (!payPopup.isShowing()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5F;
            getWindow().setAttributes(lp);

            payPopup.show(bottomLayout, String.valueOf(selectedMonth) , selectedPrice);
        } else {
            payPopup.dismiss();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPriceTitle(String data) {
        // Starts an Alipay payment with the order data from the presenter; the outcome is posted
        // back to payResultHandler.
        PayManager.getInstance(this).payByAlipay(this, data, payResultHandler);
    }

    @Override
    public void showPriceUnit(String wxData) {
        // Parses the presenter's JSON into a WxPayOrderParams for payByWechat.
        WxPayOrderParams bean = gson.fromJson(wxData, WxPayOrderParams.class);
        PayManager.getInstance(this).payByWechat(bean);
    }

    @Override
    public void showPrice(PriceBean data) {
        adapter.setNewData(data.getSetmealDetails());
        // An empty list leaves the previous choice and texts unchanged. Otherwise row 0 becomes
        // the current choice as onItemClick would set it, except that setSelectedPosition is not
        // called.
        if (adapter.getItemCount() > 0) {
            PriceBean.SetmealDetailsBean bean = adapter.getItem(0);
            monthNumView.setText(String.format( "%s个月", bean.getMonth()));
            priceView.setText(String.valueOf(bean.getMoney()));
            selectedId = bean.getId();
            selectedMonth = bean.getMonth();
            selectedPrice = String.valueOf(bean.getMoney());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxPayReceiver);
    }
}
