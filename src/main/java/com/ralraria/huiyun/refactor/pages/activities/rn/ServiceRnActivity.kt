/*
 * Hosts a React Native screen inside a native activity. onCreate loads the native libraries and
 * builds a ReactInstanceManager from the packaged JS bundle. It then collects session, device and
 * intent values into a Bundle and mounts the ServiceCenterApp component with that Bundle as its
 * initial props. After that, the lifecycle callbacks pass host events to the manager, and back
 * presses go through it first.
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

class ServiceRnActivity : ReactActivity() {

    companion object

    /**
     * Both are set only in onCreate, so every later callback uses safe calls in case they are
     * still null.
     */
    private var rootView: ReactRootView? = null
    private var reactInstanceManager: ReactInstanceManager? = null

    /**
     * Reads the stored user JSON. A missing or blank entry gives null; otherwise Gson maps the
     * text onto UserInfo.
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
     * React Native calls this when JS leaves a back press unhandled. It goes straight to the
     * platform handler, because calling onBackPressed here would hand the event back to the
     * manager.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // The manager's onBackPressed returns Unit, which is never null, so the elvis branch runs
        // only while the manager has not been built.
        reactInstanceManager?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Native libraries must be loaded before any React view or instance manager is created.
        SoLoader.init(this, false)
        rootView = ReactRootView(this)
        reactInstanceManager = ReactInstanceManager.builder()
            .setApplication(application)
            .setCurrentActivity(this)
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath("index")
            .addPackages(PackageList(application).packages.also {
                // Adds the app's own bridge package to the autolinked package list, so its native
                // modules are available to JS.
                it.add(BridgePackage())
            })
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .build()
        val info = getUserInfo()
        // Initial props for the JS app. With no stored user, info is null, and the token and
        // roleId values carry null through the template and the map. Missing intent extras become
        // empty strings, and apiHost falls back to ApiServiceKt.HOST.
        val data = bundleOf(
            "token" to "Bearer ${info?.token}",
            "Authorization" to "Bearer ${info?.token}",
            "platform_type" to info?.roleId,
            "system" to "android",
            "version" to AppUtils.getAppVersionName(),
            "uuid" to DeviceUtils.getUniqueDeviceId(),
            "schoolId" to (intent.getStringExtra("key_school_id") ?: ""),
            "personId" to (intent.getStringExtra("key_person_id") ?: ""),
            "apiHost" to SPUtils.getInstance().getString("sp_app_host", ApiServiceKt.HOST),
        )
        // The layout is inflated without a parent and receives the React root view before it
        // becomes the content view.
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.activity_react, null, false) as ViewGroup
        contentView.addView(rootView)
        // The name must match the component registered in the JS bundle. The !! cannot fail here
        // because rootView was assigned a few lines above.
        rootView!!.startReactApplication(reactInstanceManager, "ServiceCenterApp", data)
        setContentView(contentView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the React host for this activity and then unmounts the JS app from its root
        // view.
        reactInstanceManager?.onHostDestroy(this)
        rootView?.unmountReactApplication()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key opens the React developer options dialog once the manager exists; other
        // keys keep the default handling.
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
        // Passing this activity as the back-button handler is what lets the manager call
        // invokeDefaultOnBackPressed.
        reactInstanceManager?.onHostResume(this, this)
    }
}
