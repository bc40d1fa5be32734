/*
 * Runs a package-purchase screen that also receives payment results from the WeChat SDK. Loading
 * starts in initData: the school id from the intent fetches the school, whose setmeal id fetches
 * the package list, which fills the list and preselects the first item. The confirm button opens a
 * payment dialog whose choice creates either a WeChat order, handed to startWxPay, or an order
 * string passed to aliPay. Results arrive through the paySuccess observer or through onResp, and
 * both paths toast, post PaySuccessEvent on success, wait one second and return to
 * VideoListActivity. initData must create wxApi first, because startWxPay and handleIntent go
 * through a null-safe call and do nothing while it is null.
 */
package com.ralraria.huiyun.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.letAll4
import app.ui.setGone
import app.ui.setVisible
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.VideoPackageItem
import com.ralraria.huiyun.refactor.module.http.WxPayOrderParams
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.activities.video.VideoListActivity
import com.ralraria.huiyun.refactor.pages.binder.VideoPackageBinder
import com.ralraria.huiyun.refactor.pages.binder.VideoPackageItemWrapper
import com.ralraria.huiyun.refactor.widget.PaymentDialog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import event.PaySuccessEvent
import io.iotex.core.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.wxapi_pay_entry.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WXPayEntryActivity : BaseActivity(
    R.layout.wxapi_pay_entry
), IWXAPIEventHandler {

    companion object

    /**
     * Each view model is obtained from mVmFactory on first use, with this activity as owner, so it
     * survives configuration changes together with the activity.
     */
    private val userViewModel: UserVM by lazy {
        ViewModelProvider(this, mVmFactory)[UserVM::class.java]
    }
    private val videoViewModel: VideoVM by lazy {
        ViewModelProvider(this, mVmFactory)[VideoVM::class.java]
    }
    private val sourceViewModel: SourceVM by lazy {
        ViewModelProvider(this, mVmFactory)[SourceVM::class.java]
    }

    private val adapter = MultiTypeAdapter()
    /**
     * The three ids are read from the launching intent and stay null if the extra is absent; all
     * three are handed to letAll4 when an order is placed.
     */
    private val schoolId: String? by lazy { intent.getStringExtra("key_school_id") }
    private val classId: String? by lazy { intent.getStringExtra("key_class_id") }
    private val childId: String? by lazy { intent.getStringExtra("key_child_id") }
    /**
     * The package to be paid for: set to the first entry when the list loads and replaced by the
     * binder's click listener, and the dialog reads its money and id.
     */
    private lateinit var packageItem: VideoPackageItem
    /**
     * Stays null until initData creates it.
     */
    private var wxApi: IWXAPI? = null
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Copies the server-issued order fields one-to-one into a PayReq; `package` needs backticks
     * because it is a Kotlin keyword. The result of sendReq comes back through onResp.
     */
    private fun startWxPay(params: WxPayOrderParams) {
        val req = PayReq()
        req.appId = params.appid
        req.nonceStr = params.noncestr
        req.packageValue = params.`package`
        req.partnerId = params.partnerid
        req.prepayId = params.prepayid
        req.sign = params.sign
        req.timeStamp = params.timestamp
        wxApi?.sendReq(req)
    }

    override fun registerObserver() {
        // The school's setmeal id drives the package fetch; a null or blank id skips the fetch.
        sourceViewModel.school.observe(this) {
            val setmealId = it?.setmealId
            if (!setmealId.isNullOrBlank()) {
                videoViewModel.fetchVideoPackage(setmealId)
            }
        }
        videoViewModel.videoPackage.observe(this) {
            mProgress.dismiss()
            // Only index 0 is flagged selected and stored in packageItem, so with three details
            // the wrappers are (item0, true), (item1, false), (item2, false) and confirm defaults
            // to item0.
            it?.setmealDetails?.let { details ->
                val list = ArrayList<VideoPackageItemWrapper>()
                details.forEachIndexed { index, item ->
                    if (index == 0) {
                        packageItem = item
                    }
                    list.add(VideoPackageItemWrapper(item, index == 0))
                }
                // The empty placeholder is swapped for the content only when details exist; a null
                // result or null details leaves the empty view showing.
                mLlEmpty.setGone()
                mLlContent.setVisible()
                adapter.items = list
                adapter.notifyDataSetChanged()
            }
        }
        videoViewModel.orderString.observe(this) {
            mProgress.dismiss()
            if (!it.isNullOrBlank()) {
                // A non-blank order string goes to aliPay; a blank one only dismisses the
                // progress.
                videoViewModel.aliPay(this, it)
            }
        }
        videoViewModel.wxPayOrder.observe(this) {
            mProgress.dismiss()
            // A null order only dismisses the progress.
            if (it != null) {
                startWxPay(it)
            }
        }
        videoViewModel.paySuccess.observe(this) {
            // Launched in lifecycleScope so the one-second delay and the navigation are cancelled
            // if the activity is destroyed first.
            lifecycleScope.launch {
                if (it) {
                    Toast.makeText(this@WXPayEntryActivity, "支付成功", Toast.LENGTH_SHORT).show()
                    // 发送支付成功事件
                    EventBus.getDefault().post(PaySuccessEvent())
                    delay(1000)
                    val i = Intent(this@WXPayEntryActivity, VideoListActivity::class.java)
                    // CLEAR_TOP brings an existing VideoListActivity forward and finishes the
                    // activities stacked above it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(i)
                } else {
                    Toast.makeText(this@WXPayEntryActivity, "支付失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // Without a school id nothing is loaded and the progress is never shown.
        schoolId?.let {
            mProgress.show()
            sourceViewModel.loadSchool(it)
        }
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // Passes the starting intent to the SDK so that a launch carrying a payment result reaches
        // onResp.
        wxApi?.handleIntent(intent, this)
        // 向微信注册 API
        broadcastReceiver = object : BroadcastReceiver() {
            // Registers the app id again each time the refresh broadcast in the filter below
            // arrives.
            override fun onReceive(context: Context?, intent: Intent?) {
                wxApi?.registerApp("YOUR_WECHAT_APP_ID")
            }
        }
        registerReceiver(
            broadcastReceiver,
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )
    }

    override fun initView(bundle: Bundle?) {
        val binder = VideoPackageBinder()
        binder.setOnItemClickListener {
            packageItem = it
        }
        adapter.register(VideoPackageItemWrapper::class, binder)
        mRvPackages.adapter = adapter

        mBtnConfirm.setOnClickListener {
            val dialog = PaymentDialog(this).setPaymentSum("￥${packageItem.money}")
            // The dialog callback passes a type: 1 creates a WeChat order and 2 creates an order
            // through createPayOrder; both use the selected packageItem's id.
            dialog.setPositiveButton("确认订单 ￥${packageItem.money}") { type ->
                val userId = userViewModel.userInfo?.id
                letAll4(userId, schoolId, classId, childId) { uid, sid, cid, chid ->
                    mProgress.show()
                    if (type == 1) {
                        videoViewModel.createWxPayOrder(uid, sid, cid, chid, packageItem.id)
                    } else if (type == 2) {
                        videoViewModel.createPayOrder(uid, sid, cid, chid, packageItem.id)
                    }

                }
            }.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerReceiver in initData.
        unregisterReceiver(broadcastReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the latest delivery before the SDK parses it.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}
    /**
     * Only responses of type 5 are handled. errCode 0 shows success and repeats the
     * event-and-navigate steps of the paySuccess observer, 1 shows failure, and other codes do
     * nothing.
     */
    override fun onResp(resp: BaseResp?) {
        lifecycleScope.launch {
            if (resp != null) {
                if (resp.type == 5) {
                    when (resp.errCode) {
                        0 -> {
                            // 支付成功
                            Toast.makeText(this@WXPayEntryActivity, "支付成功", Toast.LENGTH_SHORT).show()
                            // 发送支付成功事件
                            EventBus.getDefault().post(PaySuccessEvent())
                            delay(1000)
                            val i = Intent(this@WXPayEntryActivity, VideoListActivity::class.java)
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(i)
                        }
                        1 -> {
                            // 支付失败
                            Toast.makeText(this@WXPayEntryActivity, "支付失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
