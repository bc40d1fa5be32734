// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// a map of values handed over from JS.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Only three of React Native's ReadableMap methods are declared.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    HashMap<String, Object> toHashMap();
}
