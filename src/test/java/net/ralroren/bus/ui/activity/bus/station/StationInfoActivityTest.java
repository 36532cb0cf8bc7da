/*
 * Covers the stop screen reached by tapping a stop in a line's detail: it lists the lines passing
 * that stop with how many stops away each bus is, reloads by pull-down or button, and opens a line
 * when one is tapped. The stop screen is built from the very intent the line screen started, so
 * the extra the line screen puts on it is what gets tested. The other tests cover an unknown stop
 * code, a missing code and a failed request.
 */
package net.ralroren.bus.ui.activity.bus.station;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity.INTENT_JUMP_STATION_INFO_UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StationInfoActivityTest extends BusTestSupport {

    /**
     * setup runs the activity through create, start and resume before the test reads it.
     */
    private static StationInfoActivity open(Intent intent) {
        return Robolectric.buildActivity(StationInfoActivity.class, intent).setup().get();
    }

    private static String title(StationInfoActivity station) {
        return ((TextView) station.findViewById(com.lll0.base.R.id.base_title_text)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stopTappedInLineDetailShowsItsLinesReloadsAndOpensALine() throws Exception {
        Intent l001 = new Intent(RuntimeEnvironment.getApplication(), LineInfoActivity.class)
                .putExtra(INTENT_JUMP_STATION_INFO_UID, "L001");
        LineInfoActivity line = Robolectric.buildActivity(LineInfoActivity.class, l001).setup().get();
        RecyclerView stops = line.findViewById(R.id.listL_lineinfo);
        waitUntil("the stops of 1路", () -> stops.getAdapter().getItemCount() == 5);
        // Row index 2 is 观前街, the third stop of 1路.
        row(stops, 2).performClick();
        StationInfoActivity station = open(shadowOf(line).getNextStartedActivity());

        RecyclerView list = station.findViewById(R.id.listL_lineinfo);
        // Waits on adapter items, not child views, so rows off screen still count.
        waitUntil("the lines at 观前街", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("观前街", title(station));
        // The count is padded with two no-break spaces; a line with no bus data shows "--".
        assertEquals(Arrays.asList("1路", "火车站 - 南门", "还有\u00a0\u00a01站"), texts(row(list, 0)));
        assertEquals(Arrays.asList("2路", "石路 - 金鸡湖", "--"), texts(row(list, 1)));
        assertEquals(Arrays.asList("146路", "南门 - 园区", "还有\u00a0\u00a00站"), texts(row(list, 2)));
        Spanned count = (Spanned) ((TextView) row(list, 0).findViewById(R.id.bus_status_tv)).getText();
        // The first color span covers only the count and its unit, here "1站".
        ForegroundColorSpan orange = count.getSpans(0, count.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF7900, orange.getForegroundColor());
        assertEquals("1站", count.subSequence(count.getSpanStart(orange), count.getSpanEnd(orange)).toString());

        // Pull-down and the refresh button each bring the lines back into an emptied list.
        RecyclerViewNotHeadFootAdapter<Object> adapter = (RecyclerViewNotHeadFootAdapter<Object>) list.getAdapter();
        SwipeRefreshLayout refresh = station.findViewById(R.id.refresh);
        // Emptying the adapter first means only a real reload can bring the count back to 3.
        adapter.addList(new ArrayList<>());
        pullDown(refresh);
        // The pull sets the refreshing state at once; the wait below needs it cleared after the
        // data arrives.
        assertTrue(refresh.isRefreshing());
        waitUntil("the reload", () -> adapter.getItemCount() == 3 && !refresh.isRefreshing());
        adapter.addList(new ArrayList<>());
        station.findViewById(R.id.fab).performClick();
        waitUntil("the reload by the button", () -> adapter.getItemCount() == 3);

        // Row index 1 is 2路, which opens the line L002.
        row(list, 1).performClick();
        Intent opened = shadowOf(station).getNextStartedActivity();
        assertEquals(LineInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("L002", opened.getStringExtra(INTENT_JUMP_STATION_INFO_UID));
    }

    @Test
    public void unknownCodeLeavesTheScreenEmptyAndMissingCodeCloses() {
        StationInfoActivity station = open(new Intent(RuntimeEnvironment.getApplication(), StationInfoActivity.class)
                .putExtra(INTENT_JUMP_STATION_INFO_UID, "XX"));
        // An unknown code closes the loading dialog but keeps the screen, its default title and an
        // empty list.
        waitUntil("the failed answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(station.isFinishing());
        assertEquals("站台信息", title(station));
        assertEquals(0, ((RecyclerView) station.findViewById(R.id.listL_lineinfo)).getAdapter().getItemCount());

        // With no code extra at all the screen finishes itself.
        assertTrue(open(new Intent(RuntimeEnvironment.getApplication(), StationInfoActivity.class)).isFinishing());
    }

    @Test
    public void failedRequestSaysSoAndStopsWaiting() {
        // Requests go to a closed local port and fail.
        BaseApi.ONLINE_URL = "http://localhost:1/";
        StationInfoActivity station = open(new Intent(RuntimeEnvironment.getApplication(), StationInfoActivity.class)
                .putExtra(INTENT_JUMP_STATION_INFO_UID, "ST03"));
        waitUntil("the failure", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) station.findViewById(R.id.refresh)).isRefreshing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
