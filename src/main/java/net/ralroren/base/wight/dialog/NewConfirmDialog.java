/*
 * Builds the whole dialog in its constructor. The shorter constructor passes a null title to the
 * full one, which drops the window title, sets the layout, fills in the title and message, and
 * sets up each button through initButton.
 */
package net.ralroren.base.wight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lll0.base.R;

/**
 * A message with up to two buttons: a button runs its listener, then the dialog closes. A button
 * with empty text is hidden, and so is the title when there is none.
 */
public class NewConfirmDialog extends Dialog {

    public NewConfirmDialog(Context context, String message, String leftText, String rightText,
                            View.OnClickListener left, View.OnClickListener right) {
        this(context, null, message, leftText, rightText, left, right);
    }

    public NewConfirmDialog(Context context, String title, String message, String leftText, String rightText,
                            View.OnClickListener left, View.OnClickListener right) {
        super(context);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_new_confirm);
        TextView titleView = findViewById(R.id.base_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.base_dialog_message)).setText(message);
        initButton(findViewById(R.id.base_dialog_left), leftText, left);
        initButton(findViewById(R.id.base_dialog_right), rightText, right);
    }

    private void initButton(TextView button, String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            // The listener is called without a null check, so a button given text needs a
            // listener; the dialog is dismissed only after the listener returns.
            listener.onClick(v);
            dismiss();
        });
    }
}
