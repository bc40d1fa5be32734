/*
 * Bottom-anchored dialog for choosing between two payment types. The constructor stretches the
 * window to full width at the bottom and wires two containers that act as a radio pair. Tapping
 * one marks its selector icon selected and the other unselected, and records the choice in
 * typePay. setPaymentSum sets the amount text and setPositiveButton sets the confirm button. The
 * confirm click hands the current typePay to the callback and then dismisses. Selection starts as
 * TYPE_WX_PAY without touching either icon, so the initial icons come from the layout.
 */
package com.ralraria.huiyun.refactor.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.ralraria.huiyun.R
import io.iotex.core.base.widget.BaseDialog

/**
 * 支付方式选择Dialog
 */
class PaymentDialog(context: Context) : BaseDialog(context, R.layout.dialog_payment) {

    private val mIvClose = findView<View>(R.id.iv_close)
    private val mTvSum = findView<TextView>(R.id.payment_sum)
    private val mBtnConfirm = findView<Button>(R.id.payment_button_confirm)
    private val llWxPay = findView<View>(R.id.wx_pay_container)
    private val mIvSelectorWx = findView<ImageView>(R.id.wx_pay_select)
    private val llAliPay = findView<View>(R.id.ali_pay_container)
    private val mIvSelectorAli = findView<ImageView>(R.id.ali_pay_select)
    /**
     * Holds TYPE_WX_PAY or TYPE_ALI_PAY. Only the two container clicks change it.
     */
    private var typePay = TYPE_WX_PAY

    init {
        // If the window or its attributes are null, the safe calls skip the whole resize.
        val p = mDialog.window?.attributes
        // Width comes from ScreenUtils.getScreenWidth(). The height wraps its content and the
        // dialog is anchored to the bottom.
        p?.width = ScreenUtils.getScreenWidth()
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        p?.gravity = Gravity.BOTTOM
        // Reassigning the attributes is what applies the new width, height and gravity to the
        // window.
        mDialog.window?.attributes = p

        mIvClose.setOnClickListener {
            dismiss()
        }

        llWxPay.setOnClickListener {
            mIvSelectorWx.setImageResource(R.drawable.ic_select_yes)
            mIvSelectorAli.setImageResource(R.drawable.ic_select_no)
            typePay = TYPE_WX_PAY
        }

        llAliPay.setOnClickListener {
            mIvSelectorAli.setImageResource(R.drawable.ic_select_yes)
            mIvSelectorWx.setImageResource(R.drawable.ic_select_no)
            typePay = TYPE_ALI_PAY
        }
    }

    fun setPaymentSum(sum: String): PaymentDialog {
        mTvSum.text = sum
        return this
    }

    /**
     * A later call replaces the click listener. The dialog dismisses after the click even when
     * callback is null.
     */
    fun setPositiveButton(positive: String, callback: ((Int) -> Unit)? = null): PaymentDialog {
        mBtnConfirm.text = positive
        mBtnConfirm.setOnClickListener {
            callback?.invoke(typePay)
            dismiss()
        }
        return this
    }

    /**
     * These ints are the values the confirm callback receives.
     */
    companion object {
        /**
         * 微信支付
         */
        const val TYPE_WX_PAY = 0x1

        /**
         * 支付宝支付
         */
        const val TYPE_ALI_PAY = 0x2
    }

}
