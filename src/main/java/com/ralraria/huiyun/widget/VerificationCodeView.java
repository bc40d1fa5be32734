/*
 * Watches its own text with one TextWatcher and reports every finished change to the listener set
 * through setOnTextChangeListener.
 */
package com.ralraria.huiyun.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input for the 6-digit SMS verification code that tells its listener the code typed so far
 * and whether it is complete.
 */
public class VerificationCodeView extends EditText {

    private static final int CODE_LENGTH = 6;

    public interface OnTextChangeListener {
        void onTextChange(String text, boolean isComplete);
    }

    private OnTextChangeListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read at each change, so one set later still gets later edits;
                // with none set nothing is reported.
                if (listener != null) {
                    // Complete means exactly six characters: "12345" reports false, "123456" true,
                    // and a seventh character false again, since no length limit is set here.
                    listener.onTextChange(s.toString(), s.length() == CODE_LENGTH);
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}
