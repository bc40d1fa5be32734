/*
 * Runs the attendance-card purchase screen: it wires the back icon and the purchase-records link
 * and listens for payment results. A local broadcast receiver, registered in initView and removed
 * in onDestroy, reports a failed wxpay result; a handler turns a result map into a PayResult and
 * reports any status other than the success code. No presenter is used.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.PayResult;
import com.ralraria.huiyun.widget.AddSubView;

import java.util.Map;

import app.base.BasePresenter;

/**
 * description：  购买考勤机器卡
 */
public class BuyCardActivity extends BaseActivityBackup {

    @BindView(R.id.buy_record)
    TextView recordView;
    @BindView(R.id.back)
    ImageView backView;
    @BindView(R.id.cover_layout)
    View coverView;
    @BindView(R.id.view_trade_money)
    TextView priceView;
    @BindView(R.id.buy_card_count)
    AddSubView addSubView;

    /**
     * Registered in initView with LocalBroadcastManager for the wxpay action, unregistered in
     * onDestroy.
     */
    private WxPayResultReceiver payReceiver;
    /**
     * Created with no Looper while the activity is built, so handleMessage runs on the main
     * thread; the message's obj must be a Map<String, String> or the cast fails.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message payResult) {
            super.handleMessage(payResult);
            PayResult result = new PayResult((Map<String, String>) payResult.obj);
            String resultStatus = result.getResultStatus();
            // resultStatus 非9000时提示支付失败
            if (!TextUtils.equals(resultStatus, "9000")) {
                showMessage("支付失败");
            }
        }
    };


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_card;
    }

    @Override
    protected void initView() {
        super.initView();
        backView.setOnClickListener(this::onBackClick);
        recordView.setOnClickListener(this::onRecordsClick);
        payReceiver = new WxPayResultReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, new IntentFilter("com.ralraria.kindergarten.wxpay"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in initView, so the
        // receiver cannot call showMessage on a finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRecordsClick(View view) {
        Intent intent = new Intent(this, BuyRecordsActivity.class);
        startActivity(intent);
    }

    /**
     * 微信支付结果广播接收器
     */
    private class WxPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check; any other action is ignored.
            if (intent.getAction().equals("com.ralraria.kindergarten.wxpay")) {
                // A missing errCode reads as 10, so a broadcast without it is reported as failure;
                // only 0 stays silent, and no success message is shown.
                int errCode = intent.getIntExtra("errCode", 10);
                if (errCode != 0) {
                    showMessage("支付失败");
                }
            }
        }
    }
}
