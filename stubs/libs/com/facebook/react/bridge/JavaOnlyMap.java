// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// a ReadableMap built in Java (JS numbers are Doubles, arrays are ArrayLists).
package com.facebook.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap implements ReadableMap {
    private final HashMap<String, Object> values = new HashMap<>();

    /** Keys and values alternate. */
    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }
}
