// Stand-in for ViewPagerHelper (com.zhengsr.viewpagerlib), which is not served: fills one page.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void bindView(View view, T data);
}
