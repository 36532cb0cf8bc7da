/*
 * Robolectric test of the feedback screen as reached from the home screen. It follows the intent
 * that the home screen's feedback button starts. It then checks that an empty submit only shows a
 * toast, and that a filled one sends the trimmed text as plain text inside a share chooser.
 */
package net.ralroren.bus.ui.activity.feedback;

import android.content.Intent;
import android.widget.EditText;

import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends BusTestSupport {

    @Test
    public void emptyTextIsRefusedAndATextGoesToTheShareSheet() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the permission request
        home.findViewById(R.id.feedback).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
        // The screen is built from the captured intent, not a fresh one, so it runs with whatever
        // extras the home screen put on it.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        assertTrue(texts(feedback.getWindow().getDecorView()).contains("意见反馈"));

        feedback.findViewById(R.id.feedback_submit_but).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Null means the empty submit started nothing, so the refusal happens before any share.
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.feedback_content_ed)).setText(" 车来得太慢 ");
        feedback.findViewById(R.id.feedback_submit_but).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The spaces typed around the text are gone here: " 车来得太慢 " arrives as "车来得太慢", so the
        // text is trimmed before it is sent.
        assertEquals("车来得太慢", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
