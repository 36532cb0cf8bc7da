package net.ralroren.umeng;

import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import java.util.stream.Collectors;

import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.search.SearchBusActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/**
 * Analytics: a screen's pause/resume reaches Umeng through InitUmeng, and a search sends its event
 * through UmengManger. Umeng has no app key and no server here; what shows that a call reached it
 * is its own debug log (its debug switch on, nothing of it replaced).
 */
public class InitUmengTest extends BusTestSupport {

    /** Umeng's log lines under tags starting with the given one. */
    private static String umengLog(String tag) {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.startsWith(tag))
                .map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void pauseResumeAndSearchReachUmeng() {
        MobclickAgent.setDebugMode(true);
        try {
            assertTrue(EventBus.getDefault().isRegistered(InitUmeng.getInstance(true)));
            ShadowLog.clear();
            ActivityController<SearchBusActivity> screen = Robolectric.buildActivity(SearchBusActivity.class).setup();
            // The resume starts Umeng's session, which finds no app key.
            waitUntil("the resume in Umeng", () -> umengLog("com.umeng").contains("UMENG_APPKEY"));
            screen.pause();
            waitUntil("the pause in Umeng", () -> umengLog("MobclickAgent").contains("onPause"));
            screen.resume();
            ShadowLog.clear();
            ((EditText) screen.get().findViewById(R.id.advance_salary_ed)).setText("2");
            screen.get().findViewById(R.id.search_but_tv).performClick();
            // Umeng takes the event and finds no network to send it on.
            waitUntil("the search event in Umeng", () -> umengLog("MobclickAgent").contains("network is unavailable"));
        } finally {
            MobclickAgent.setDebugMode(false);
        }
    }
}
