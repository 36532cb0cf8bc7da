// Stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout (not served by Maven Central).
// Written for this app from its callers; only the called members.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A strip of title tabs tied to a ViewPager: a tap switches the page, a page change marks its tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * One tab per title. The pager keeps the adapter its caller gave it; the activity and the
     * fragments are not needed for that.
     */
    public void setViewPager(final ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        strip.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(v -> vp.setCurrentItem(index));
            strip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(vp.getCurrentItem());
    }

    /** Marks the tab of the shown page (selected state and colour). */
    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor("#2F80ED") : Color.parseColor("#666666"));
        }
    }
}
