/*
 * Lets the user pick which of a school's classes a video is bound to. initData asks SourceVM for
 * the school's classes, and onClassesLoaded fills the list with rows pre-ticked from the class ids
 * passed in the intent. Confirm sends the ticked ids to VideoVM.bindClasses. The result comes back
 * to onModifyFinished through actionResult, and each observer dismisses the progress dialog shown
 * before its request.
 */
package com.ralraria.huiyun.refactor.pages.activities.video

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.ClassEntry
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.binder.ChangeClassBinder
import com.ralraria.huiyun.refactor.pages.binder.WrapperClass
import io.iotex.core.base.BaseActivity
import app.ui.setVisible
import app.ui.showToast
import app.ui.letAll2
import kotlinx.android.synthetic.main.activity_change_class.*
import org.greenrobot.eventbus.EventBus
import event.ClassChangeEvent
import event.PaySuccessEvent

class ChangeClassActivity : BaseActivity(R.layout.activity_change_class) {
    private val sourceVm by lazy { ViewModelProvider(this, mVmFactory)[SourceVM::class.java] }

    private val videoVm by lazy { ViewModelProvider(this, mVmFactory)[VideoVM::class.java] }

    private val adapter = MultiTypeAdapter()

    private val schoolId by lazy {
        intent.getStringExtra("key_school_id")
    }

    /**
     * Replaced on every confirm and read again in onModifyFinished for the label and the event.
     */
    private var selectedClasses = arrayListOf<ClassEntry>()

    // previous selected
    private val selectedClassIds by lazy { intent.getStringArrayListExtra("key_selected_class_ids") }
    private val videoId by lazy { intent.getStringExtra("key_video_id") }

    private fun onSelectAllChanged(button: CompoundButton, isChecked: Boolean) {
        // The isPressed check means only a tap by the user selects or clears every row. Setting
        // isChecked in onClassesLoaded does not change the rows.
        if (mCbSelector.isPressed) {
            adapter.items?.forEach {
                if (it is WrapperClass) {
                    it.selected = isChecked
                }
            }

            adapter.notifyDataSetChanged()
        }
    }

    private fun onConfirmClick(view: View) {
        // Keeps only the ticked rows and unwraps their ClassEntry values.
        selectedClasses = adapter.items.filterIsInstance<WrapperClass>().filter { it.selected }
            .map { it.clazz } as ArrayList<ClassEntry>
        letAll2(videoId, selectedClasses.map { it.id }) { p1, p2 ->
            mProgress.show()
            // The outcome arrives later through actionResult in onModifyFinished.
            videoVm.bindClasses(p1, p2)
        }
    }

    private fun onClassesLoaded(list: List<ClassEntry>?) {
        mProgress.dismiss()
        if (!list.isNullOrEmpty()) {
            mBtnConfirm.setVisible()
        }
        // Names of the loaded classes whose ids were passed in, joined with "、". A null list
        // leaves the text null.
        mTvCurClasses.text = list?.filter { selectedClassIds?.contains(it.id) == true }?.joinToString("、") { it.name }
        // Only the counts are compared, so 4 loaded classes and 4 previous ids tick select-all. A
        // null list with null ids also counts as equal.
        if (list?.size == selectedClassIds?.size) {
            mCbSelector.isChecked = true
        }
        if (list != null) {
            // A row starts ticked when its id appears among the ids passed in the intent.
            adapter.items = list.map { WrapperClass(it, selectedClassIds?.find { id -> it.id == id } != null) }
            adapter.notifyDataSetChanged()
        }
    }

    private fun onModifyFinished(b: Boolean) {
        mProgress.dismiss()
        if (b) {
            showToast("修改成功")

            mTvCurClasses.text = selectedClasses.joinToString("、") { it.name }
        } else {
            showToast("修改失败")
            // Returning here means no event is posted when the change fails.
            return
        }
        // Both events are posted only when the change succeeded, and they carry the local
        // selection.
        EventBus.getDefault().post(ClassChangeEvent(videoId.orEmpty(), selectedClasses))
        EventBus.getDefault().post(PaySuccessEvent())
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without a school id, nothing is loaded and the list stays empty.
        schoolId?.let {
            mProgress.show()
            sourceVm.loadClassEntries(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter.register<WrapperClass>(ChangeClassBinder())
        mRvContent.adapter = adapter

        mCbSelector.setOnCheckedChangeListener(this::onSelectAllChanged)

        mBtnConfirm.setOnClickListener(this::onConfirmClick)
    }

    override fun registerObserver() {
        sourceVm.classEntries.observe(this, this::onClassesLoaded)
        videoVm.actionResult.observe(this, this::onModifyFinished)
    }

    companion object
}
