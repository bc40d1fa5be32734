/*
 * Butter Knife view binder for WelcomeActivity. The constructor injects the pager, the indicator
 * and the join button into the activity's fields, and installs no listeners. unbind clears those
 * three fields.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", GlideViewPager.class);
        target.normalIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'normalIndicator'", NormalIndicator.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.join, "field 'button'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.normalIndicator = null;
        target.button = null;
    }
}
