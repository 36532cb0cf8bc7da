/*
 * Checks the home screen: that the launcher intent resolves to it, that it shows the title, search
 * bar and two pager tabs, asks for fine location, takes one fix, stops listening when left, and
 * shows or hides the backend notice. The last test drives HomePresenter directly with a recording
 * HomeView, so weather and forecast answers can be checked as objects in the order they arrive.
 */
package net.ralroren.bus.ui.activity.bus.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.APP;
import net.ralroren.bus.ui.activity.bus.api.bean.NoticeBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherForecastBean;
import net.ralroren.bus.ui.activity.bus.home.mvp.HomePresenter;
import net.ralroren.bus.ui.activity.bus.home.mvp.HomeView;
import net.ralroren.bus.ui.activity.setting.SettingActivity;
import net.ralroren.bus.ui.fragment.home.CollectionFragment;
import net.ralroren.bus.ui.fragment.home.NearbyFragment;
import net.ralroren.bus.database.bean.SearchLineBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends BusTestSupport {

    @Test
    public void startsFromTheLauncherWithTitleTabsSearchBarAndPermissions() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent must name HomeActivity, so a manifest change that moves the launcher
        // entry fails here.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof APP);
        // The application records the current activity in mActivity.
        assertEquals(home, BaseApplication.getApplication().mActivity);

        // All texts of the whole window are collected; passing shown.toString() as the message
        // lists what was actually there when the check fails.
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("首页", "搜索公交线路", "收藏线路", "附近线路", "意见反馈")));
        ViewPager vp = home.findViewById(R.id.vp);
        // Pager position 0 is the collected-lines tab and position 1 the nearby tab.
        assertTrue(vp.getAdapter().instantiateItem(vp, 0) instanceof CollectionFragment);
        assertTrue(vp.getAdapter().instantiateItem(vp, 1) instanceof NearbyFragment);
        // Robolectric records the runtime permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // One location fix is taken without a crash.
        sendLocation(31.311, 120.62);
        // Idling the main looper runs the callbacks queued by the fix, so a crash in them surfaces
        // inside this test.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Started activities are taken in order; the permission request was already consumed
        // above, so the next one is the search screen.
        home.findViewById(R.id.home_search_icon_lay).performClick();
        assertEquals(net.ralroren.bus.ui.activity.bus.search.SearchBusActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(com.lll0.base.R.id.base_title_right_image).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeAFixStopsLocating() {
        // The shadow of the system LocationManager lets the test see which location listeners are
        // registered.
        ShadowLocationManager locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // setup registers a listener; destroying the screen before any fix must remove it again.
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
        home.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void showsTheBackendNoticeAndHidesItWhenTheBackendFails() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView notice = home.findViewById(R.id.notice_tv);
        waitUntil("the notice", () -> notice.getVisibility() == View.VISIBLE);
        assertTrue(notice.getText().toString().startsWith("欢迎使用苏州公交"));

        // From here on requests go to a closed local port and fail.
        BaseApi.ONLINE_URL = "http://localhost:1/";
        // The toast count is taken first so that only a toast raised by the new screen satisfies
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("the error", () -> ShadowToast.shownToastCount() > toasts);
        // On failure the notice is GONE, not merely left empty.
        assertEquals(View.GONE, offline.<TextView>findViewById(R.id.notice_tv).getVisibility());
    }

    @Test
    public void handsTheViewTheWeatherAndForecastOfThePlaceAsked() {
        List<Object> got = new ArrayList<>();
        HomePresenter presenter = new HomePresenter(RuntimeEnvironment.getApplication());
        // Weather, forecasts and error messages all go into got in arrival order; notices and
        // total lines are ignored.
        presenter.attachView(new HomeView() {
            public void getNotice(NoticeBean noticeBean) { }
            public void getWeather(WeatherBean weatherBean) { got.add(weatherBean); }
            public void getForecast(WeatherForecastBean forecast) { got.add(forecast); }
            public void getTotalLines(List<SearchLineBean> searchLineBeans) { }
            public void getError(String msg) { got.add(msg); }
        });
        presenter.getWeather("120.62,31.31");
        waitUntil("the weather", () -> got.size() == 1);
        // The weather bean is checked through its toString, which has to mention the CLEAR_DAY
        // condition.
        assertTrue(got.get(0).toString(), got.get(0).toString().contains("CLEAR_DAY"));
        presenter.getForecast("suzhou");
        waitUntil("the forecast", () -> got.size() == 2);
        assertTrue(got.get(1).toString(), got.get(1) instanceof WeatherForecastBean && got.get(1).toString().contains("2024-05-01"));

        // An unknown place is not a success: the view is not handed anything.
        presenter.getWeather("nowhere");
        presenter.getForecast("suzhou");
        // The count reaching 3 with a forecast at index 2 shows that the failed weather call added
        // neither a bean nor an error message.
        waitUntil("the next forecast", () -> got.size() == 3);
        assertTrue(got.get(2) instanceof WeatherForecastBean);
    }
}
