/*
 * Opens a student attendance screen written in React Native. It follows the same steps as the
 * other React activities: load the native libraries, build a ReactInstanceManager from the
 * packaged bundle, and mount StudentAttendContainer. The initial props combine the stored session,
 * device data, and the user, school, class, person and student identifiers passed in the intent.
 * The lifecycle callbacks keep the manager in step with the activity, and back presses reach it
 * first.
 */
package com.ralraria.huiyun.refactor.pages.activities.rn

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.facebook.react.PackageList
import com.facebook.react.ReactActivity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.soloader.SoLoader
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.ApiServiceKt
import com.ralraria.huiyun.refactor.module.http.UserInfo
import com.ralraria.huiyun.refactor.utils.rn.BridgePackage

class StudentAttendanceActivity : ReactActivity() {

    companion object

    /**
     * Assigned only in onCreate; the other callbacks use safe calls so they tolerate a manager
     * that was never built.
     */
    private var rootView: ReactRootView? = null
    private var reactInstanceManager: ReactInstanceManager? = null

    /**
     * A missing or blank stored entry yields null; otherwise the JSON is parsed into UserInfo.
     */
    private fun getUserInfo(): UserInfo? {
        val userInfoString = SPUtils.getInstance().getString("sp_user_info")
        return if (userInfoString.isBlank()) {
            null
        } else {
            GsonUtils.fromJson(userInfoString, UserInfo::class.java)
        }
    }

    /**
     * Reached when JS declines a back press. It calls the platform default directly, because going
     * through onBackPressed would loop back into the manager.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // The elvis fallback runs only when the manager is null, because its onBackPressed returns
        // Unit rather than null.
        reactInstanceManager?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any React view or manager is created, so the native libraries are
        // loaded.
        SoLoader.init(this, false)
        rootView = ReactRootView(this)
        reactInstanceManager = ReactInstanceManager.builder()
            .setApplication(application)
            .setCurrentActivity(this)
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath("index")
            .addPackages(PackageList(application).packages.also {
                // Adds the app's own bridge package to the autolinked packages so JS can reach its
                // native modules.
                it.add(BridgePackage())
            })
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .build()

        // Null when no user is stored. The token props then carry the text null, and platform_type
        // is null.
        val info = getUserInfo()
        // Every intent extra falls back to an empty string, so the JS side always receives each
        // key. For example, opening without key_class_id gives classId as an empty string.
        val data = bundleOf(
            "token" to "Bearer ${info?.token}",
            "Authorization" to "Bearer ${info?.token}",
            "platform_type" to info?.roleId,
            "system" to "android",
            "version" to AppUtils.getAppVersionName(),
            "uuid" to DeviceUtils.getUniqueDeviceId(),
            "curUserId" to (intent.getStringExtra("key_user_id") ?: ""),
            "schoolId" to (intent.getStringExtra("key_school_id") ?: ""),
            "classId" to (intent.getStringExtra("key_class_id") ?: ""),
            "personId" to (intent.getStringExtra("key_person_id") ?: ""),
            "studentId" to (intent.getStringExtra("key_student_id") ?: ""),
            "studentName" to (intent.getStringExtra("key_student_name") ?: ""),
            "apiHost" to SPUtils.getInstance().getString("sp_app_host", ApiServiceKt.HOST),
        )
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.activity_react, null, false) as ViewGroup
        contentView.addView(rootView)
        // The component name must match one registered in the JS bundle. rootView was set earlier
        // in this method, so the !! holds.
        rootView!!.startReactApplication(reactInstanceManager, "StudentAttendContainer", data)
        setContentView(contentView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the manager the host is gone before the JS app is detached from the root view.
        reactInstanceManager?.onHostDestroy(this)
        rootView?.unmountReactApplication()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key shows the React developer options dialog only when a manager exists.
        return if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager!!.showDevOptionsDialog()
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager?.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Registers this activity as host and as the default back-button handler, so unhandled
        // back presses come back to invokeDefaultOnBackPressed.
        reactInstanceManager?.onHostResume(this, this)
    }
}
