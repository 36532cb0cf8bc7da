/*
 * A Toolbar that applies a fixed toolbar style, a primary-color background and zero relative
 * content insets, then adds an inflated title layout as a full-width, centered child. Every
 * constructor leads into the three-argument one, which also resolves the theme's action bar size
 * and logs the text size it holds.
 */
package net.ralroren.bus.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.lll0.base.R;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.bus.ui.APP;

@Deprecated
public class TitleBar extends Toolbar {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TitleBar(Context context,
                    @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, net.ralroren.bus.suzhoubus.R.style.ToolbarStyle);
        init(context, attrs, net.ralroren.bus.suzhoubus.R.style.ToolbarStyle);

        setBackgroundResource(net.ralroren.bus.suzhoubus.R.color.colorPrimary);

        setContentInsetsRelative(0, 0);

        // 通过 Style 获取 actionBarSize
        TypedValue abSize = new TypedValue();
        // Because resolveRefs is true, abSize.resourceId is filled, and the next lines read it as
        // a style to pull textSize from.
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, abSize, true);
        int[] attribute = new int[]{android.R.attr.textSize};
        // 只取出我们需要的那个属性:
        TypedArray array = context.obtainStyledAttributes(abSize.resourceId, attribute);
        // A result of -1 means that style defines no textSize, and the array is recycled right
        // after use because TypedArrays are pooled.
        int size = array.getDimensionPixelSize(0, -1);
        array.recycle();

        MyLog.e("actionBarSize 的内容" + size);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        // Inflation uses the application's current activity, not the constructor's context, so
        // that activity must be set before any TitleBar is built.
        View childAt = View.inflate(APP.getApplication().mActivity, net.ralroren.bus.suzhoubus.R.layout.base_title_bar, null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

        addView(childAt, layoutParams);
    }
}
