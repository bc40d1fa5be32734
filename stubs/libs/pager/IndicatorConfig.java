// Stand-in for ViewPagerHelper's page config (com.zhengsr.viewpagerlib), which is not served; the
// callers name it in package pager: the pages' data, their indicator and the last page's button.
package pager;

import android.view.View;

import com.zhengsr.viewpagerlib.indicator.NormalIndicator;

import java.util.List;

public class IndicatorConfig<T> {
    private final List<T> data;
    private final NormalIndicator indicator;
    private final View button;

    private IndicatorConfig(Builder<T> builder) {
        data = builder.data;
        indicator = builder.indicator;
        button = builder.button;
    }

    public List<T> getData() {
        return data;
    }

    public NormalIndicator getIndicator() {
        return indicator;
    }

    public View getButton() {
        return button;
    }

    public static class Builder<T> {
        private List<T> data;
        private NormalIndicator indicator;
        private View button;

        public Builder<T> setData(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        /** Shown on the last page only. */
        public Builder<T> setButton(View button) {
            this.button = button;
            return this;
        }

        public IndicatorConfig<T> build() {
            return new IndicatorConfig<>(this);
        }
    }
}
