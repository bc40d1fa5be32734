// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// creates native views for JS; the app exports none.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
    public abstract String getName();
}
