// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// the layout node of a native view.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}
