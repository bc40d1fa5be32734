// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// the host lifecycle state.
package com.facebook.react.common;

public enum LifecycleState { BEFORE_CREATE, BEFORE_RESUME, RESUMED }
