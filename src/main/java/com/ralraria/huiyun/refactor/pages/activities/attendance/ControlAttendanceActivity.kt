/*
 * Runs manual attendance for one class on the current day, showing students already checked in and
 * those not yet checked in as two lists. The teacher ticks unchecked students and confirms, which
 * builds one Attendance2 record per ticked student, all sharing one timestamp, plus a comma-joined
 * name string. Those records go either to CameraActivity, after camera and storage permissions are
 * granted, or to a confirm dialog that submits them through AttendanceVM. The controlAttendance
 * observer refills both adapter-backed lists and resets the selection count. A successful submit,
 * or an OK result from the camera screen, reloads the lists after one second.
 */
package com.ralraria.huiyun.refactor.pages.activities.attendance

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.common.MyApplication
import com.ralraria.huiyun.refactor.module.http.Attendance2
import com.ralraria.huiyun.refactor.module.http.CheckBean
import com.ralraria.huiyun.refactor.module.viewmodel.AttendanceVM
import com.ralraria.huiyun.refactor.pages.adapter.ControlAttendAdapter
import com.ralraria.huiyun.refactor.pages.adapter.ControlUnAttendAdapter
import com.ralraria.huiyun.refactor.widget.CameraActivity
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_control_attendance.*
import java.io.Serializable
import java.text.SimpleDateFormat

@Suppress("DEPRECATION")
class ControlAttendanceActivity : BaseActivity(R.layout.activity_control_attendance),PermissionUtils.SimpleCallback {

    /**
     * Created on first use, so loadAttendanceData and registerObserver work on the same view model
     * instance.
     */
    private val mAttendanceVM by lazy {
        ViewModelProvider(this,mVmFactory)[AttendanceVM::class.java]
    }

    /**
     * Null when the extra is absent; loadAttendanceData then sends an empty class id.
     */
    private val classId by lazy { intent.getStringExtra("key_class_id") }
    val schoolId by lazy { MyApplication.getInstance().userInfo.schoolId }
    private val mScreenWidth by lazy { ScreenUtils.getScreenWidth() }

    private var unAttendAdapter : ControlUnAttendAdapter? = null
    private var attendAdapter : ControlAttendAdapter? = null
    /**
     * Counts ticked entries in notCheckList. It is recounted over the whole list after each change
     * rather than adjusted by one.
     */
    private var selectedCount = 0
    // 拍照所需权限
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    private val requestCode = 273
    /**
     * notCheckList and checkList are the adapters' own backing lists, so they are cleared and
     * refilled in place and never reassigned. attendanceList is rebuilt on each confirm and read
     * by openCamera and showConfirmDialog.
     */
    private val notCheckList = mutableListOf<CheckBean>()
    private val checkList = mutableListOf<CheckBean>()
    private val attendanceList = mutableListOf<Attendance2>()

    // 弹窗中需要的数据
    private var names = ""
    private var nowTime = ""

    // 是否需要拍照
    private var photoChecked = true

    override fun initData(savedInstanceState: Bundle?) {
        // 获取列表数据
        loadAttendanceData()
    }

    // 按班级和当天日期加载考勤列表
    fun loadAttendanceData() {
        // Only the day part (yyyy-MM-dd) is sent, so a reload always shows today's records.
        val nowDate = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        mAttendanceVM.loadControlAttendance(classId ?: "", nowDate)
    }

    override fun initView(savedInstanceState: Bundle?) {
        updateSelectedText()

        unAttendAdapter = ControlUnAttendAdapter(notCheckList)
        rv_unAttend.adapter = unAttendAdapter

        attendAdapter = ControlAttendAdapter(checkList)
        rv_Attend.adapter = attendAdapter

        // Flips the tapped student's tick, redraws only that row, then recounts all ticks.
        unAttendAdapter?.setOnItemClickListener { adapter, view, i ->
            notCheckList[i].isCheck = !notCheckList[i].isCheck
            adapter.notifyItemChanged(i)
            // 刷新选中数量
            selectedCount = 0
            notCheckList.forEach { bean ->
                if (bean.isCheck)
                    selectedCount++
            }
            tv_selected.text = resources.getString(R.string.control_selected, selectedCount.toString())
        }

        // 全选
        tv_select_all.setOnClickListener {
            // Ticks every student, so the count ends equal to the list size.
            selectedCount = 0
            notCheckList.forEach { bean ->
                bean.isCheck = true
                selectedCount++
            }
            unAttendAdapter?.notifyDataSetChanged()
            tv_selected.text = resources.getString(R.string.control_selected, selectedCount.toString())
        }

        // 反选
        tv_select_invert.setOnClickListener {
            // Flips each tick, so 5 students with 2 ticked end with 3 ticked.
            selectedCount = 0
            notCheckList.forEach { bean ->
                bean.isCheck = !bean.isCheck
                if (bean.isCheck)
                    selectedCount++
            }
            unAttendAdapter?.notifyDataSetChanged()
            tv_selected.text = resources.getString(R.string.control_selected, selectedCount.toString())
        }

        tv_confirm.setOnClickListener {
            // The list and names are cleared first so that pressing confirm twice does not
            // duplicate records.
            attendanceList.clear()
            names = ""
            nowTime = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
            notCheckList.forEach {bean ->
                if (bean.isCheck) {
                    // Every ticked student gets the same nowTime and the logged-in user's
                    // schoolId.
                    attendanceList.add(Attendance2(nowTime,bean.studentId,0,"",schoolId,""))
                    names += bean.studentName + ","
                }
            }

            // A non-empty list means names ends with at least one comma, so dropping the last
            // character is in range, turning "A,B," into "A,B".
            if (attendanceList.size > 0) {
                // 去除最后一个 ","
                names = names.substring(0, names.length - 1)

                // With the photo box ticked, the records go to the camera screen, requesting
                // permissions first if needed. Otherwise the dialog submits them directly.
                if (photoChecked) {
                    if (PermissionUtils.isGranted(*permissions))
                        openCamera()
                    else
                        PermissionUtils.permission(*permissions).callback(this).request()
                } else {
                    showConfirmDialog()
                }
            } else {
                ToastUtils.showShort("请选择要考勤的学生")
            }
        }


        // 是否需要拍照checkBox点击事件
        cb_photo.setOnCheckedChangeListener { _, isChecked -> photoChecked = isChecked }

        // 下拉刷新
        refresh_attendance.setOnRefreshListener {
            showProgressDialog()
            loadAttendanceData()
        }

    }

    /**
     * Code 100 matches the request in openCamera. A cancelled or failed camera result triggers no
     * reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                showProgressDialog()
                // The progress dialog opened here is closed by the controlAttendance observer once
                // the reload arrives.
                Handler().postDelayed({
                    // 从拍照界面回来等1秒钟
                    loadAttendanceData()
                },1000)
            }
        }
    }

    override fun onDenied() {
        ToastUtils.showLong("请打开相机和存储")
    }

    /**
     * Called after the permission request from confirm succeeds, using the records already built
     * there.
     */
    override fun onGranted() {
        openCamera()
    }

    override fun onStart() {
        super.onStart()
        mPubTitle.text = "手动考勤"
    }

    @SuppressLint("SetTextI18n")
    fun updateSelectedText() {
        // Called at startup and after every reload, because the lists are replaced and the
        // previous count no longer applies.
        selectedCount = 0
        tv_selected.text = resources.getString(R.string.control_selected, selectedCount.toString())
    }

    override fun registerObserver() {
        mAttendanceVM.attendanceSubmitted.observe(this) {isSuccess ->
            if (isSuccess) {
                // A successful submit refreshes the lists after 1000 ms. A failed one triggers no
                // reload here, so it closes the progress dialog opened on confirm.
                Handler().postDelayed({
                     loadAttendanceData()
                },1000)
            } else {
                dismissProgressDialog()
            }
        }

        // Stops both the progress dialog and the pull-to-refresh spinner. A null checks or
        // notChecks list leaves that list's previous contents on screen.
        mAttendanceVM.controlAttendance.observe(this) {
            dismissProgressDialog()
            refresh_attendance.isRefreshing = false

            // 加载数据后更改列表数据
            if (it?.checks != null) {
                checkList.clear()
                checkList.addAll(it?.checks!!)
                attendAdapter?.notifyDataSetChanged()
            }
            if (it?.notChecks != null) {
                notCheckList.clear()
                notCheckList.addAll(it?.notChecks!!)
                unAttendAdapter?.notifyDataSetChanged()
            }

            // 更改已选列表数字
            updateSelectedText()
        }
    }

    /**
     * Passes the shared timestamp, the joined names and the record list. A mutableListOf list is
     * an ArrayList, which satisfies the Serializable cast.
     */
    fun openCamera() {
        val intent = Intent(this,CameraActivity::class.java)
        intent.putExtra("nowTime",nowTime)
        intent.putExtra("names",names)
        intent.putExtra("list",attendanceList as Serializable)
        startActivityForResult(intent,100)
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Its width is the screen width divided
     * by 1.2, so 1080 px becomes 900 px.
     */
    fun showConfirmDialog() {
        val confirmDialog = Dialog(this,R.style.dialog)
        confirmDialog.setContentView(R.layout.attend_dialog)
        confirmDialog.setCanceledOnTouchOutside(false)
        confirmDialog.show()

        val dialog_ll = confirmDialog.findViewById<LinearLayout>(R.id.dialog_ll)
        val dialog_btn_ok = confirmDialog.findViewById<TextView>(R.id.dialog_ok_btn)
        val dialog_btn_cancel = confirmDialog.findViewById<TextView>(R.id.dialog_cancel_btn)
        val dialog_names = confirmDialog.findViewById<TextView>(R.id.dialog_names_tv)
        val dialog_time = confirmDialog.findViewById<TextView>(R.id.dialog_time_tv)

        // 对话框大小
        dialog_ll.layoutParams.width = (ScreenUtils.getScreenWidth() / 1.2).toInt()

        // Shows the same timestamp and names that were put into the records on confirm.
        dialog_time.text = nowTime
        dialog_names.text = names

        // 点击事件
        dialog_btn_ok.setOnClickListener {
            // The result comes back through the attendanceSubmitted observer, which reloads the
            // lists or closes this progress dialog.
            showProgressDialog()
            mAttendanceVM.submitAttendance(attendanceList)
            confirmDialog.dismiss()
        }
        dialog_btn_cancel.setOnClickListener { confirmDialog.dismiss() }
    }

}
