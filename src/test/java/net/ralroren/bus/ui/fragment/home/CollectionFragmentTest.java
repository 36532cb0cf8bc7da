/*
 * Tests the home screen's collection tab end to end. The tab starts empty. A line saved from the
 * line info screen then appears in it with its name and direction, without the test touching the
 * tab, and a tap on that row opens the line again. Once the home screen is destroyed, a refresh
 * event posted on RxBus must raise no RxJava error.
 */
package net.ralroren.bus.ui.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity;
import net.ralroren.bus.ui.activity.bus.home.HomeActivity;
import net.ralroren.bus.ui.fragment.home.rxbus.RefreshBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionFragmentTest extends BusTestSupport {

    @Test
    public void tabListsCollectedLinesAndOpensThem() {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // The tab is picked out of the home screen's fragments by type, and its root view is kept
        // for every later check.
        View page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectionFragment).findFirst().get().getView();
        waitUntil("the empty tab", () -> texts(page).equals(Arrays.asList("还没有收藏")));

        // The line screen is opened directly with uid L011 rather than from the tab, so the save
        // happens outside the home screen.
        Intent intent = new Intent(home, LineInfoActivity.class)
                .putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID, "L011");
        LineInfoActivity line = Robolectric.buildActivity(LineInfoActivity.class, intent).setup().get();
        waitUntil("the line", () -> "11路".equals(((TextView) line.findViewById(R.id.line_name_tv)).getText().toString()));
        line.findViewById(com.lll0.base.R.id.base_title_right_text).performClick();
        waitUntil("the save", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The test never touches the tab after the save, so only the home screen's own reaction
        // can bring the row in.
        waitUntil("the refreshed tab", () -> texts(page).equals(Arrays.asList("11路", "火车站 - 园区")));

        ((RecyclerView) page.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LineInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("L011", opened.getStringExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID));

        // a closed home screen no longer reloads on the event (its reload would reach no view)
        List<Throwable> errors = new ArrayList<>();
        // RxJavaPlugins' error handler is global. Routing it into the list catches errors that
        // reach no subscriber, and the reset below restores the handler for other tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        screen.destroy();
        RxBus.getInstance().post(new RefreshBean());
        // Idling the main looper runs anything the event queued on the main thread before the
        // errors are checked.
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
        // An empty list means the event posted after destroy caused no error anywhere in RxJava.
        assertEquals(new ArrayList<>(), errors);
    }
}
