/*
 * Binds the purchase screen's back icon, records link, quantity stepper, cover layer and price
 * text into the activity, and nulls them on unbind.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.widget.AddSubView;

public class BuyCardActivity_ViewBinding implements Unbinder {
  private BuyCardActivity target;

  @UiThread
  public BuyCardActivity_ViewBinding(BuyCardActivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.buy_record, "field 'recordView'", TextView.class);
    target.addSubView = Utils.findRequiredViewAsType(source, R.id.buy_card_count, "field 'addSubView'", AddSubView.class);
    // The cover layer is looked up without a cast because its field is a plain View; it still
    // throws when the id is missing.
    target.coverView = Utils.findRequiredView(source, R.id.cover_layout, "field 'coverView'");
    target.priceView = Utils.findRequiredViewAsType(source, R.id.view_trade_money, "field 'priceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCardActivity target = this.target;
    // A repeat unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.recordView = null;
    target.addSubView = null;
    target.coverView = null;
    target.priceView = null;
  }
}
