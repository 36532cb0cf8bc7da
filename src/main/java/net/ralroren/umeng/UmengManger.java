/*
 * A lazily created single holder that forwards encryption settings and labeled events to
 * MobclickAgent, using the application context captured when the instance is built.
 */
package net.ralroren.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import net.ralroren.base.app.BaseApplication;

/**
 * <br> ClassName:       UmengManger
 * <br> Description: 友盟管理
 */
public class UmengManger {
    public static UmengManger umengManger;
    /**
     * This is read once at construction, so BaseApplication must already be available when
     * getInstance first runs.
     */
    private Context context = BaseApplication.getApplication();

    private UmengManger() {
    }

    public static UmengManger getInstance() {
        if (umengManger == null) {
            umengManger = new UmengManger();
        }
        return umengManger;
    }

    public void setEnableEncrypt(boolean enableEncrypt) {
        MobclickAgent.enableEncrypt(enableEncrypt);
    }

    public void onEvent(String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}
