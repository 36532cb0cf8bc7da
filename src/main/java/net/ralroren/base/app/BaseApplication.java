package net.ralroren.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import net.ralroren.bus.db.dao.DaoMaster;
import net.ralroren.bus.db.dao.DaoSession;
import net.ralroren.bus.db.mgr.MySQLiteOpenHelper;

/**
 * Holds the application instance, the activity in front (kept up to date through the activity
 * lifecycle callbacks) and the greenDAO session over the app's database "bus.db".
 */
public class BaseApplication extends Application {

    private static BaseApplication application;
    private static DaoSession daoSession;

    /**
     * The activity last created or resumed; set on creation too, because views inflated during
     * setContentView (the deprecated bus.weight.TitleBar) already read it.
     */
    public Activity mActivity;

    public BaseApplication() {
        application = this;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Opens the database on the first call; later calls share the same session.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "bus.db", null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
