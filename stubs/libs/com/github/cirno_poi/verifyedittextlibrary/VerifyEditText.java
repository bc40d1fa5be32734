// Stand-in for VerifyEditText (com.github.cirno_poi.verifyedittextlibrary), which is not served:
// a code input of a fixed number of characters.
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class VerifyEditText extends AppCompatEditText {
    private static final int INPUT_COUNT = 6;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_COUNT)});
    }

    public boolean isInputComplete() {
        return getContent().length() == INPUT_COUNT;
    }

    public String getContent() {
        return getText() == null ? "" : getText().toString();
    }
}
