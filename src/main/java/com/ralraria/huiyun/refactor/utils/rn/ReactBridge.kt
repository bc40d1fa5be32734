/*
 * Exposes native actions to JavaScript under the name ReactBridge, and each of them acts on the
 * activity on top. Range results leave as an EventBus SelectRangeEvent. Tapping a previewed image
 * runs a storage permission request, then a confirm dialog, then a Glide download that
 * SaveImageListener saves.
 */
package com.ralraria.huiyun.refactor.utils.rn

import android.content.Intent
import android.net.Uri
import app.ui.showToast
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.ralraria.huiyun.refactor.widget.PromptDialog
import event.SelectRangeEvent
import imagepreview.IImagePreview

class ReactBridge(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "ReactBridge"
    }

    @ReactMethod
    fun navigateTo(sceneName: String, params: ReadableMap) {
        // Exceptions are swallowed here, including one from a null top activity, and any other
        // scene name does nothing.
        runCatching {
            if ("back" == sceneName) {
                ActivityUtils.getTopActivity().finish()
            } else if ("tel" == sceneName) {
                val mobile = params.getString("phone")
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only fills in the number, and the user still places the call.
                intent.data = Uri.parse("tel:$mobile")
                ActivityUtils.getTopActivity()?.startActivity(intent)
            }
        }
    }

    @ReactMethod
    fun openBigImage(imageUri: String) {
        // Shows one image at index 0, loaded by Glide, and a tap on it starts the save flow.
        IImagePreview.with(ActivityUtils.getTopActivity()).setIndex(0).setImageLoader { _, imageUrl, uiImg, _, _ ->
            Glide.with(uiImg.context).load(imageUrl).into(uiImg)
        }.setImageUrl(imageUri).setOnImageClickListener { _, _, _, imageUrl ->
            requestPermission(imageUrl)
        }.show()
    }

    private fun requestPermission(imageUrl: String) {
        // Denial only shows a toast, and on grant the user must still confirm before savePicture
        // runs.
        PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.SimpleCallback {
            override fun onDenied() {
                showToast("校园考勤需要文件存储权限")
            }

            override fun onGranted() {
                val context = ActivityUtils.getTopActivity()
                val dialog = PromptDialog(context).setTitle("保存").setContent("保存图片到相册")
                dialog.setPositiveButton {
                    savePicture(imageUrl)
                }.show()
            }
        }).request()
    }

    private fun savePicture(imageUrl: String) {
        // The image lands in Glide's disk cache as a File with no view target, so only
        // SaveImageListener sees it.
        Glide.with(ActivityUtils.getTopActivity()).downloadOnly().load(imageUrl).listener(SaveImageListener()).preload()
    }

    @ReactMethod
    fun selectRangeBack(params: ReadableMap) {
        runCatching {
            // toHashMap gives JavaScript numbers as Double and arrays as ArrayList, so a type of 2
            // arrives as 2.0 and is posted as 2. A missing or wrongly typed field throws, and then
            // nothing is posted and nothing is closed.
            val rangeParams = params.toHashMap()
            val type = rangeParams["type"] as Double
            val personNum = rangeParams["personNum"] as Double
            val classIds = rangeParams["classIds"] as ArrayList<String>
            val teacherIds = rangeParams["teacherIds"] as ArrayList<String>

            EventBus.getDefault().post(SelectRangeEvent(type.toInt(), personNum.toInt(), classIds.toList(), teacherIds.toList()))

            ActivityUtils.getTopActivity().finish()
        }
    }
}
