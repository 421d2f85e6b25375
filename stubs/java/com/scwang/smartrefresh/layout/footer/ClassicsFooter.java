// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter):
// a plain view that keeps the settings the app gives it; it draws no loading animation.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends RelativeLayout implements RefreshFooter {

    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mAccentColor;

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    /**
     * The colour is only kept here. SmartRefreshLayout's ClassicsFooter colours its text with it.
     */
    public ClassicsFooter setAccentColor(int accentColor) {
        mAccentColor = accentColor;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
