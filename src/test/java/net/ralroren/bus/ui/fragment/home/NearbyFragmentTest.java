/*
 * Tests the home screen's nearby-lines tab with simulated location fixes. Each fix loads the lines
 * around it, nearest first, with their stop and distance. A pull-down asks for a new fix, a place
 * with no lines shows the empty view, and a failed load shows a toast and stops the spinner. The
 * second test follows the location listeners from one fix to the next.
 */
package net.ralroren.bus.ui.fragment.home;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity;
import net.ralroren.bus.ui.activity.bus.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearbyFragmentTest extends BusTestSupport {

    /**
     * These three are set by openNearbyTab and used by each test's later steps.
     */
    private HomeActivity home;
    private View tab;
    private RecyclerView list;

    /** Opens the home screen and waits for the lines near 观前街 in the 附近线路 tab. */
    private void openNearbyTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The loop keeps the view of the NearbyFragment; if there were none, tab would stay null
        // and the findViewById below would throw.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyFragment) {
                tab = f.getView();
            }
        }
        list = tab.findViewById(R.id.recycler);
        // The first fix is near 观前街, and the wait ends once four lines are listed.
        sendLocation(31.3110, 120.6200);
        waitUntil("the lines near 观前街", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void nearbyTabListsLinesNearestFirstReloadsOnPullAndOpensALine() throws Exception {
        openNearbyTab();
        // Rows 0 and 2 share 观前街 at 111米, and row 3 is farther at 819米 at 乐桥, so the order follows
        // distance.
        assertEquals(Arrays.asList("1路", "观前街", "111米"), texts(row(list, 0)));
        assertEquals(Arrays.asList("146路", "观前街", "111米"), texts(row(list, 2)));
        assertEquals(Arrays.asList("11路", "乐桥", "819米"), texts(row(list, 3)));
        assertEquals(View.GONE, tab.findViewById(R.id.not_info_linear).getVisibility());

        // Each reload is a pull followed by a new fix; near 金鸡湖 there are three lines, with 2路
        // first at 475米.
        pullDown(tab.findViewById(R.id.swipeLayout));
        sendLocation(31.3100, 120.6750);
        waitUntil("the lines near 金鸡湖", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("2路", "金鸡湖", "475米"), texts(row(list, 0)));

        // Row 2 near 金鸡湖 must open line L146, passed as the uid extra.
        row(list, 2).performClick();
        Intent line = shadowOf(home).getNextStartedActivity();
        assertEquals(LineInfoActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("L146", line.getStringExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID));

        pullDown(tab.findViewById(R.id.swipeLayout));
        // No line is near 31.0, 120.0, so the list empties and only the not_info_linear message
        // remains.
        sendLocation(31.0, 120.0);
        waitUntil("the empty list", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(Collections.singletonList("附近的公交失联了"), texts(tab.findViewById(R.id.not_info_linear)));

        // a failed reload says so and stops the spinner
        BaseApi.ONLINE_URL = "http://localhost:1/";
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeLayout);
        // The spinner is turned on by hand first, so the false check below shows that the failure
        // turned it off.
        swipe.setRefreshing(true);
        pullDown(swipe);
        sendLocation(31.3110, 120.6200);
        waitUntil("the failure", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void oneFixIsTakenPerPullFromEitherProvider() throws Exception {
        openNearbyTab();
        // After its fix the tab stops locating; a pull listens again on each enabled provider.
        ShadowLocationManager locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        // The listener list is already empty right after openNearbyTab, because the first fix
        // ended the listening.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        // The network provider is enabled only now, so the pull below must pick it up alongside
        // GPS.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        pullDown(tab.findViewById(R.id.swipeLayout));
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.3100);
        fix.setLongitude(120.6750);
        fix.setTime(System.currentTimeMillis());
        // Only a network fix is sent; the GPS listener receives nothing.
        locations.simulateLocation(fix);
        waitUntil("the lines near 金鸡湖", () -> list.getAdapter().getItemCount() == 3);
        // Row 1 is 11路, at the same 475米 as 2路 in the other test.
        assertEquals(Arrays.asList("11路", "金鸡湖", "475米"), texts(row(list, 1)));
        // Both listeners, the GPS one included, are gone after this single fix.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }
}
