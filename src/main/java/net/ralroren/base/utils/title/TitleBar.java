/*
 * Inflates the base_title_bar layout into itself and keeps its four child views, which the setters
 * change in place. setTitle returns the bar, so calls can be chained. The right image and right
 * text stay as the layout sets them until setRightButton or setRightTextButton fills, wires and
 * shows one of them. setRightText only changes the text, so it does not make a hidden right text
 * visible.
 */
package net.ralroren.base.utils.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lll0.base.R;

/**
 * The screens' title bar: a back text on the left, the title in the middle, and an optional
 * icon or text button on the right.
 */
public class TitleBar extends FrameLayout {

    private TextView left;
    private TextView title;
    private ImageView rightImage;
    private TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first: the findViewById calls below search the layout just inflated
        // into this bar.
        inflate(context, R.layout.base_title_bar, this);
        left = findViewById(R.id.base_title_left);
        title = findViewById(R.id.base_title_text);
        rightImage = findViewById(R.id.base_title_right_image);
        rightText = findViewById(R.id.base_title_right_text);
    }

    public TitleBar setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * The left side closes the given activity.
     */
    public void setLeftClickFinish(Activity activity) {
        left.setOnClickListener(v -> activity.finish());
    }

    public void hideLeftSide() {
        left.setVisibility(GONE);
    }

    public void setRightButton(int iconRes, View.OnClickListener listener) {
        rightImage.setImageResource(iconRes);
        rightImage.setOnClickListener(listener);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightTextButton(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
}
