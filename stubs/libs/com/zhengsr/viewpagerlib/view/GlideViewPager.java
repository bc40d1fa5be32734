// Stand-in for ViewPagerHelper (com.zhengsr.viewpagerlib), which is not served: a guide pager with
// one page per data item, an indicator that follows the pages and a button on the last page.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhengsr.viewpagerlib.callback.PageHelperListener;

import java.util.List;

import pager.IndicatorConfig;

public class GlideViewPager extends ViewPager {
    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates layoutId for each item of the config and lets the listener fill it. */
    public <T> void setPageListener(IndicatorConfig<T> config, int layoutId, PageHelperListener<T> listener) {
        List<T> data = config.getData();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.bindView(view, data.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (config.getIndicator() != null) config.getIndicator().setCount(data.size());
        OnPageChangeListener pageListener = new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (config.getIndicator() != null) config.getIndicator().select(position);
                if (config.getButton() != null) {
                    config.getButton().setVisibility(position == data.size() - 1 ? VISIBLE : GONE);
                }
            }
        };
        addOnPageChangeListener(pageListener);
        pageListener.onPageSelected(getCurrentItem());
    }
}
