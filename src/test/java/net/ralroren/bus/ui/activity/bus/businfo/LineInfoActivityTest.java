/*
 * Drives the line detail screen in Robolectric through its line-id extra. It covers loading a
 * line's stops with the bus position, reloading by button and by pull-down, collecting the line
 * into the local database, masking the start and end times behind a confirmation dialog, reporting
 * a failed request, and closing when no line is given. Each test opens the screen with open(),
 * which blocks until the stop list has the expected number of child rows, so later assertions can
 * read rows straight away.
 */
package net.ralroren.bus.ui.activity.bus.businfo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralroren.base.db.manager.CollectionManager;
import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.db.CollectionBusLineEntity;
import net.ralroren.bus.suzhoubus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LineInfoActivityTest extends BusTestSupport {

    /**
     * Set by open() or directly by the test without an intent; every helper reads from it, so a
     * screen must be built before any helper is called.
     */
    private LineInfoActivity screen;

    /** Opens the line's detail and waits for its stops. */
    private void open(String guid, int stops) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineInfoActivity.class)
                .putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID, guid);
        screen = Robolectric.buildActivity(LineInfoActivity.class, intent).setup().get();
        // Counts laid-out child views, not adapter items; with stops at 0, as in the failure test,
        // the wait is already met and open returns at once.
        waitUntil("the line's stops", () -> list().getChildCount() == stops);
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.listL_lineinfo);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tapCollect() {
        // The right-hand text of the shared title bar serves as the collect button.
        screen.findViewById(com.lll0.base.R.id.base_title_right_text).performClick();
    }

    @Test
    public void showsTheLineItsStopsAndTheBusAndReloads() throws Exception {
        open("L001", 5);
        assertEquals("1路", text(com.lll0.base.R.id.base_title_text));
        assertEquals("1路", text(R.id.line_name_tv));
        List<String> stops = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            View row = list().getChildAt(i);
            stops.add(((TextView) row.findViewById(R.id.info)).getText().toString());
            // Only row index 1, the second stop, shows the bus icon; every other row is INVISIBLE
            // rather than GONE.
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.icon_linear).getVisibility());
        }
        // The first and last stops carry the start and end marks; the middle stops carry their
        // position, 2 to 4.
        assertEquals(Arrays.asList("始 · 火车站", "2 · 人民桥", "3 · 观前街", "4 · 乐桥", "终 · 南门"), stops);
        // The plate number appears on the same row that shows the bus icon.
        assertEquals("苏E-1001", ((TextView) list().getChildAt(1).findViewById(R.id.in_time)).getText().toString());

        TextView title = screen.findViewById(com.lll0.base.R.id.base_title_text);
        // The reloaded title is the same as before, so it is blanked first to make the rewrite
        // visible.
        title.setText("");
        screen.findViewById(R.id.fab).performClick();
        waitUntil("the reload by the button", () -> "1路".equals(title.getText().toString()));
        title.setText("");
        pullDown(screen.findViewById(R.id.refresh));
        waitUntil("the reload by pull-down", () -> "1路".equals(title.getText().toString()));
    }

    @Test
    public void collectSavesTheLine() {
        open("L001", 5);
        tapCollect();
        waitUntil("the save", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save the collect button changes its text to say the line is
        // collected.
        assertEquals("已收藏", text(com.lll0.base.R.id.base_title_right_text));
        CollectionBusLineEntity saved = CollectionManager.getInstance().findByUid("L001");
        assertEquals("1路", saved.getLName());
        assertEquals("火车站 - 南门", saved.getLDirection());
    }

    @Test
    public void timesStayMaskedUntilTheNoticeIsConfirmed() {
        open("L002", 3);
        View eye = screen.findViewById(R.id.show_hide_tv);
        eye.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // While the notice is open the times stay masked; only the dialog's right button reveals
        // them.
        assertEquals("****", text(R.id.start_time_tv));
        notice.findViewById(com.lll0.base.R.id.base_dialog_right).performClick();
        assertFalse(notice.isShowing());
        assertEquals("06:00", text(R.id.start_time_tv));
        assertEquals("21:00", text(R.id.end_time_tv));
        // Once revealed, a tap masks the times again without opening a dialog; the next tap opens
        // the notice anew, and its left button leaves them masked.
        eye.performClick();
        assertEquals("****", text(R.id.start_time_tv));
        assertEquals("****", text(R.id.end_time_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        eye.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.lll0.base.R.id.base_dialog_left).performClick();
        assertEquals("****", text(R.id.start_time_tv));
    }

    @Test
    public void secondCollectIsRefusedAndReopenedLineReadsCollected() {
        open("L011", 5);
        tapCollect();
        waitUntil("the save", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        tapCollect();
        assertEquals("已经收藏,请勿重复提交", ShadowToast.getTextOfLatestToast());
        // The second tap is refused with a toast, and the table still holds the single row from
        // the first save.
        assertEquals(1, CollectionManager.getInstance().select().size());
        screen.finish();
        // A fresh screen for the same line reads its collected state back from the database.
        open("L011", 5);
        assertEquals("已收藏", text(com.lll0.base.R.id.base_title_right_text));
    }

    @Test
    public void failedRequestSaysSoAndStopsWaiting() {
        BaseApi.ONLINE_URL = "http://localhost:1/";
        // Requests go to a closed local port so they fail; 0 stops makes open return without
        // waiting.
        open("L001", 0);
        waitUntil("the failure", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is dismissed on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutALineItCloses() {
        // Built with no intent extra, so there is no line id and the screen finishes itself.
        screen = Robolectric.buildActivity(LineInfoActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }
}
