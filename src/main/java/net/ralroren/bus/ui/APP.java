/*
 * Application object that stores itself in static fields for global access, then sets up logging
 * and analytics in onCreate. attachBaseContext installs MultiDex, tolerating failure only under
 * Robolectric. insertDevices reconciles a device ID between its saved file and shared preferences
 * on a background thread.
 */
package net.ralroren.bus.ui;

import android.content.Context;
import android.support.multidex.MultiDex;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.GetDeviceId;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.umeng.InitUmeng;

public class APP extends BaseApplication {
    private static Context mContext;

    /**
     * Set in onCreate, so getApp and getContext return null until the framework has called it.
     */
    public static APP app;

    public static APP getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        app = this;
        MyLog.init(false);
        InitUmeng.getInstance(true);
        initTaoBaoSdk();
    }

    public static boolean isInitTaoBaoSdk;

    private void initTaoBaoSdk(){
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A RuntimeException from MultiDex is rethrown unless the Robolectric class is on the
        // classpath, in which case it is swallowed.
        try {
            MultiDex.install(base);
        } catch (RuntimeException e) {
            // 在 Robolectric 环境下忽略 MultiDex 安装失败
            boolean isRobolectric = false;
            try {
                Class<?> clazzRobolectric = Class.forName("org.robolectric.Robolectric");
                if (clazzRobolectric != null) {
                    isRobolectric = true;
                }
            } catch (ClassNotFoundException ignore) {
            }
            if (!isRobolectric) {
                throw e;
            }
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Each call starts a new thread; errors are only printed, and callers get no result or
     * callback.
     */
    public void insertDevices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //定义个局部保存的设备唯一标识
                    String mLocalDeviceID = GetDeviceId.readDeviceID(BaseApplication.getApplication());
                    //获取备份文件
                    SimplePreference mSimplePreference = SimplePreference.getPreference(BaseApplication.getApplication());
                    //先从备份文件获取
                    String mBackDeviceID = mSimplePreference.getString("sp_devices_id", mLocalDeviceID);
                    if (mBackDeviceID != null) {
                        // The backup restores the file only when the file ID is blank and the
                        // backup is not; e.g. an empty file and preference "abc" give "abc" saved
                        // to the file.
                        if (StringUtil.isBlank(mLocalDeviceID) && !mBackDeviceID.equals(mLocalDeviceID)) {
                            if (StringUtil.isBlank(mLocalDeviceID) && !StringUtil.isBlank(mBackDeviceID)) {//抢救文件不仅在并且有值，并且本地文件无效
                                mLocalDeviceID = mBackDeviceID;
                                GetDeviceId.saveDeviceID(mBackDeviceID, BaseApplication.getApplication());
                            }
                        }
                    }
                    // If both sources are blank, it falls back to GetDeviceId.getDeviceId.
                    if (StringUtil.isBlank(mLocalDeviceID)) {
                        mLocalDeviceID = GetDeviceId.getDeviceId(BaseApplication.getApplication());
                    }
                    // The preference is rewritten every run, keeping the backup equal to the
                    // chosen ID.
                    SimplePreference.getPreference(BaseApplication.getApplication()).saveString("sp_devices_id", mLocalDeviceID);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }
}
