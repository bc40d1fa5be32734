/*
 * Binds each ParentInfo to a row with editable phone and name fields and a relationship view, and
 * writes what the user types back into that same ParentInfo. Rows are recycled, so each EditText
 * keeps its current watcher in its view tag. convert removes the old watcher, sets the texts, then
 * attaches new watchers tied to the new item and stores them in the tag. The relationship view
 * only displays the remark; taps on it are passed on as child clicks.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.ParentInfo;

public class SingleInputAdapter extends BaseQuickAdapter<ParentInfo, BaseViewHolder> {
  public SingleInputAdapter() {
    super(R.layout.item_single_input);
  }

  @Override
  protected void convert(BaseViewHolder holder, ParentInfo parent) {
    // Sends taps on the relationship view to the adapter's item-child click listener, so the
    // owning screen handles picking a relationship; this row never writes the remark itself.
    holder.addOnClickListener(R.id.ed_input_relationship);
    EditText phoneView = holder.itemView.findViewById(R.id.ed_input_phone);
    EditText nameView = holder.itemView.findViewById(R.id.ed_input_name);
    TextView remarkView = holder.itemView.findViewById(R.id.ed_input_relationship);
    // The watchers of the item the row showed before go first, so the texts set below are not
    // written into that item.
    phoneView.removeTextChangedListener((TextWatcher) phoneView.getTag());
    nameView.removeTextChangedListener((TextWatcher) nameView.getTag());
    // A null field becomes empty text, so a recycled row never keeps the previous item's value on
    // screen.
    if(parent.getPhone() != null){
      phoneView.setText(parent.getPhone());
    }else {
      phoneView.setText("");
    }
    if(parent.getName() != null){
      nameView.setText(parent.getName());
    }else {
      nameView.setText("");
    }
    if (parent.getRemark() != null){
      remarkView.setText(parent.getRemark());
    }else {
      remarkView.setText("");
    }
    // The watcher captures this bind's parent, so edits land only in the item now shown.
    // afterTextChanged copies the whole text on each change: typing "138" sets the phone to "1",
    // then "13", then "138".
    TextWatcher phoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        parent.setPhone(editable.toString());
      }
    };
    phoneView.addTextChangedListener(phoneWatcher);
    // The tag holds the watcher so the next convert on this recycled view can remove it before
    // setting new text.
    phoneView.setTag(phoneWatcher);
    TextWatcher nameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        parent.setName(editable.toString());
      }
    };
    nameView.addTextChangedListener(nameWatcher);
    nameView.setTag(nameWatcher);
  }
}
