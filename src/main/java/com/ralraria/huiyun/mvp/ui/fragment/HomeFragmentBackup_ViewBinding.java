/*
 * Connects HomeFragmentBackup's view fields to the views in its inflated layout, then clears them
 * again. The constructor looks up each view by id under source and assigns it to the matching
 * package-private field. unbind sets every field back to null and can run only once per binding.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.widget.CircleImageView;

public class HomeFragmentBackup_ViewBinding implements Unbinder
{
    private HomeFragmentBackup target;

    @UiThread
    public HomeFragmentBackup_ViewBinding(HomeFragmentBackup target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted field name is used in that error.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.moreView = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreView'", ImageView.class);
        target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", ListView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
        // classView is bound to the view with id title, not to an id named after the field.
        target.classView = Utils.findRequiredViewAsType(source, R.id.title, "field 'classView'", TextView.class);
        target.attendanceView = Utils.findRequiredViewAsType(source, R.id.attendance, "field 'attendanceView'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", ImageView.class);
        target.ivInput = Utils.findRequiredViewAsType(source, R.id.iv_input, "field 'ivInput'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomeFragmentBackup target = this.target;
        // A second unbind fails here rather than passing silently. target is cleared before the
        // fields so the binding no longer holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.avatar = null;
        target.moreView = null;
        target.leftDrawer = null;
        target.nameView = null;
        target.classView = null;
        target.attendanceView = null;
        target.videoView = null;
        target.ivInput = null;
    }
}
