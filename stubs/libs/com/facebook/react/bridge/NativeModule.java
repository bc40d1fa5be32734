// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// a module JS would call by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
