// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// the host's back handler, called when JS does not take a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
