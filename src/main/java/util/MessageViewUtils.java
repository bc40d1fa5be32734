/*
 * Inflates an icon-and-text item, filling the text only when non-empty and the icon only when
 * nonzero, and attaches the listener to the icon alone.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralraria.huiyun.R;

/**
 * 创建带图标和文字的选项View
 */
public class MessageViewUtils {
    public static View createItemView(Context context, String content, int iconRes, int clickId, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_message, null);
        ImageView ivIcon = view.findViewById(R.id.icon);
        TextView tvContent = view.findViewById(R.id.content);
        // content must be non-null; an empty string keeps the layout's own text.
        if (!content.isEmpty()) {
            tvContent.setText(content);
        }
        if (iconRes != 0) {
            ivIcon.setImageResource(iconRes);
        }
        if (listener != null) {
            ivIcon.setOnClickListener(listener);
        }
        return view;
    }

}
