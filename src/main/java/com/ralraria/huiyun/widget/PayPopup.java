/*
 * Bottom-anchored popup for choosing one of two payment rows and confirming. Tapping a row selects
 * that row's check icon, clears the other one and records the choice in payType. The caller
 * attaches a click listener to the confirm button through setListener and opens the sheet with
 * show, which refreshes the month count and price text each time. The caller then reads getPayType
 * when the confirm button is clicked.
 */
package com.ralraria.huiyun.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralraria.huiyun.R;

public class PayPopup extends PopupWindow {

    private TextView monthNumView;
    private TextView priceView;

    private LinearLayout aliLayout, wechatLayout;
    private ImageView aliPayView, weChatView;
    private TextView payView;

    /**
     * 0 means WeChat and 1 means Alipay; it stays 0 until a row is tapped, so WeChat (shown
     * checked by group_payway) is the default.
     */
    private int payType;

    public PayPopup(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.group_payway,null);

        aliLayout = view.findViewById(R.id.group_pay_alipay_layout);
        wechatLayout = view.findViewById(R.id.group_pay_wechet_layout);
        aliPayView = view.findViewById(R.id.group_pay_alihook);
        weChatView = view.findViewById(R.id.group_pay_wconeheworkhook);
        monthNumView = view.findViewById(R.id.month_num);
        priceView = view.findViewById(R.id.pay_price);
        payView = view.findViewById(R.id.group_pay_button);

        // A single listener serves both rows and tells them apart by view id.
        PayTypeListener listener = new PayTypeListener();
        aliLayout.setOnClickListener(listener);
        wechatLayout.setOnClickListener(listener);

        setContentView(view);
        // As in any PopupWindow, a non-null background is what lets outside touches dismiss the
        // window.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    public int getPayType() { return payType; }

    public void setListener(View.OnClickListener listener) {
        // A null listener is ignored, so a previously set confirm listener stays in place.
        if(listener != null) payView.setOnClickListener(listener);
    }

    public void show(View parent, String monthNum, String statement) {
        // monthNum is placed ahead of a fixed unit suffix, so "12" shows as "12" plus that suffix,
        // while statement goes to the price view unchanged.
        monthNumView.setText(String.format("%s\u4e2a\u6708",monthNum));
        priceView.setText(statement);
        // The popup is anchored to the bottom of the parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM,0,0);
    }

    // 支付方式选择监听器
    private class PayTypeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the two row layouts are registered, so the default branch just leaves the state
            // unchanged.
            switch (v.getId()) {
                case R.id.group_pay_alipay_layout:
                    // Setting one icon and clearing the other keeps exactly one marked as chosen
                    // after any tap.
                    aliPayView.setSelected(true);
                    weChatView.setSelected(false);
                    payType = 1;
                    break;
                case R.id.group_pay_wechet_layout:
                    aliPayView.setSelected(false);
                    weChatView.setSelected(true);
                    payType = 0;
                    break;
                default:
                    break;
            }
        }
    }
}
