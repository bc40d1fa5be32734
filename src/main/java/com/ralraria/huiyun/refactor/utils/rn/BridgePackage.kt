/*
 * Plugs native code into React Native: the runtime gets one ReactBridge module, built on its
 * context, and no view managers.
 */
package com.ralraria.huiyun.refactor.utils.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class BridgePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val modules = mutableListOf<NativeModule>()
        modules.add(ReactBridge(reactContext))
        return modules
    }

    /**
     * An empty list means no native views are exported to JavaScript.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }
}
