/*
 * Binds ReviewedFragment's recyclerView field to the view with id recycler_view and clears it
 * again on unbind.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;

public class ReviewedFragment_ViewBinding implements Unbinder
{
    private ReviewedFragment target;

    @UiThread
    public ReviewedFragment_ViewBinding(ReviewedFragment target, View source)
    {
        this.target = target;

        // Throws if the layout lacks recycler_view or that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ReviewedFragment target = this.target;
        // Calling unbind twice throws, and the target reference is dropped before the field is
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
