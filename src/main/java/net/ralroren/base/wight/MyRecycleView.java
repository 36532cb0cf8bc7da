/*
 * A RecyclerView subclass that adds nothing; both constructors pass straight to RecyclerView, and
 * the second one serves inflation from XML.
 */
package net.ralroren.base.wight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's RecyclerView.
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
