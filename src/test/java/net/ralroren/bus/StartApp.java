package net.ralroren.bus;

import android.app.Activity;
import android.content.Intent;

import net.ralroren.bus.base.BaseApi;
import net.ralroren.stubs.backend.BusBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the backend stand-in, then the app in its host, Robolectric, launched from
 * the manifest's launcher as a phone would, printing the texts its home screen shows. Not part of
 * the test run (its name matches no test pattern): `mvn -q test -Dtest=StartApp`.
 */
public class StartApp extends BusTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("backend stand-in: " + BaseApi.ONLINE_URL);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("launcher: " + launcher.getName());
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        sendLocation(31.311, 120.62);
        waitUntil("the home screen's data", () -> texts(home.getWindow().getDecorView()).size() > 7);
        for (String text : texts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
