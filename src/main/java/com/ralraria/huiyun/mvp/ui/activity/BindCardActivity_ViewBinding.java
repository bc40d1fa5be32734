/*
 * Connects the card-binding screen's back icon, title, four card rows with their input boxes, save
 * button, tip text and purchase link to the activity's fields, and releases them on unbind. The
 * four input boxes bound here are the ones BindCardActivity later gathers in order into its
 * editTexts list.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name when the id is missing
    // or the found view cannot be cast to the requested class.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
    target.bindLayout1 = Utils.findRequiredViewAsType(source, R.id.edit_card_layout1, "field 'bindLayout1'", LinearLayout.class);
    target.bindLayout2 = Utils.findRequiredViewAsType(source, R.id.edit_card_layout2, "field 'bindLayout2'", LinearLayout.class);
    target.bindLayout3 = Utils.findRequiredViewAsType(source, R.id.edit_card_layout3, "field 'bindLayout3'", LinearLayout.class);
    target.bindLayout4 = Utils.findRequiredViewAsType(source, R.id.edit_card_layout4, "field 'bindLayout4'", LinearLayout.class);
    target.bindTitle = Utils.findRequiredViewAsType(source, R.id.bind_title, "field 'bindTitle'", TextView.class);
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.et_card_no1, "field 'editText1'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.et_card_no2, "field 'editText2'", EditText.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.et_card_no3, "field 'editText3'", EditText.class);
    target.editText4 = Utils.findRequiredViewAsType(source, R.id.et_card_no4, "field 'editText4'", EditText.class);
    target.saveView = Utils.findRequiredViewAsType(source, R.id.tv_save_card, "field 'saveView'", TextView.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tv_bind_tips, "field 'tipView'", TextView.class);
    target.buyView = Utils.findRequiredViewAsType(source, R.id.tv_buy_record, "field 'buyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and cleared before the views are nulled; a second call sees
    // null and throws.
    BindCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the two lists must be kept in step
    // when a view is added or removed.
    target.backView = null;
    target.bindLayout1 = null;
    target.bindLayout2 = null;
    target.bindLayout3 = null;
    target.bindLayout4 = null;
    target.bindTitle = null;
    target.editText1 = null;
    target.editText2 = null;
    target.editText3 = null;
    target.editText4 = null;
    target.saveView = null;
    target.tipView = null;
    target.buyView = null;
  }
}
