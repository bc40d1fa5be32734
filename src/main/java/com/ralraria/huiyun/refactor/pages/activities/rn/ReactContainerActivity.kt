/*
 * Subclasses name a JS component and supply its own properties. onCreate builds a React instance
 * manager over the bundled JS, merges shared and page properties, and mounts the component in a
 * ReactRootView. Pause, resume, destroy and back events are then forwarded to that manager.
 */
package com.ralraria.huiyun.refactor.pages.activities.rn

import android.os.Bundle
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

/**
 * Hosts one React Native page, like StudentAttendanceActivity and ServiceRnActivity: the signed-in
 * user's token and role, the app host from the setting, and the page's own intent extras as
 * initial properties.
 */
abstract class ReactContainerActivity : ReactActivity() {

    /** The component name registered in the JS bundle. */
    abstract val componentName: String

    /** The page's own properties, read from its intent extras. */
    abstract fun pageProperties(): Bundle

    private var rootView: ReactRootView? = null
    private var reactInstanceManager: ReactInstanceManager? = null

    /**
     * Returns an empty string for an absent extra, so page property values are never null.
     */
    protected fun extra(key: String) = intent.getStringExtra(key) ?: ""

    private fun getUserInfo(): UserInfo? {
        val userInfoString = SPUtils.getInstance().getString("sp_user_info")
        // An absent or blank saved string gives null instead of being parsed.
        return if (userInfoString.isBlank()) null else GsonUtils.fromJson(userInfoString, UserInfo::class.java)
    }

    /**
     * React Native calls this when the JS side leaves a back press unhandled, so it runs the
     * platform default.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Back goes to JS first; with no manager it falls back to the platform default.
        reactInstanceManager?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the native libraries before the instance manager needs them.
        SoLoader.init(this, false)
        rootView = ReactRootView(this)
        // With developer support off, JS always comes from the index.android.bundle asset;
        // BridgePackage is added to the autolinked packages so JS can reach the app's native
        // bridge.
        reactInstanceManager = ReactInstanceManager.builder()
            .setApplication(application)
            .setCurrentActivity(this)
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath("index")
            .addPackages(PackageList(application).packages.also { it.add(BridgePackage()) })
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .build()

        val info = getUserInfo()
        // The token goes under both token and Authorization; apiHost is the saved sp_app_host, or
        // ApiServiceKt.HOST when none is saved.
        val data = bundleOf(
            "token" to "Bearer ${info?.token}",
            "Authorization" to "Bearer ${info?.token}",
            "platform_type" to info?.roleId,
            "system" to "android",
            "version" to AppUtils.getAppVersionName(),
            "uuid" to DeviceUtils.getUniqueDeviceId(),
            "apiHost" to SPUtils.getInstance().getString("sp_app_host", ApiServiceKt.HOST),
        )
        // Page properties are added last, so a page key with the same name as a shared key
        // overrides it.
        data.putAll(pageProperties())
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.activity_react, null, false) as ViewGroup
        contentView.addView(rootView)
        // Starts the component with the merged bundle as its initial properties; the root view is
        // already inside contentView, so setContentView shows it.
        rootView!!.startReactApplication(reactInstanceManager, componentName, data)
        setContentView(contentView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the manager this host is gone, then unmounts the JS tree.
        reactInstanceManager?.onHostDestroy(this)
        rootView?.unmountReactApplication()
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager?.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()
        reactInstanceManager?.onHostResume(this, this)
    }
}
