// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// the application-wide React context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
