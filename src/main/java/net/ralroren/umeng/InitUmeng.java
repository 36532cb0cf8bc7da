/*
 * Creates one listener on first request, which sets Umeng encryption and registers itself on the
 * default EventBus. After that, StatisticsEventBean posts with a pause or resume flag become
 * MobclickAgent pause or resume calls for the application's current activity.
 */
package net.ralroren.umeng;

import com.umeng.analytics.MobclickAgent;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.event.umeng.StatisticsEventBean;
import net.ralroren.event.umeng.constant.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <br> ClassName:       InitUmeng
 * <br> Description: 初始Umeng
 */
public class InitUmeng {

    /**
     * Being volatile lets the double-checked lock publish the instance across threads.
     */
    private static volatile InitUmeng init;

    /**
     * The enableEncrypt argument only takes effect on the first call, and later calls return the
     * existing instance unchanged.
     */
    public static InitUmeng getInstance(boolean enableEncrypt) {

        if (init == null) {
            synchronized (InitUmeng.class) {
                if (init == null) {
                    init = new InitUmeng();
                    init.initUmeng(enableEncrypt);
                    init.registeredEventBus();
                }
            }
        }
        return init;
    }

    /**
     * 注册
     */
    private void registeredEventBus() {
        // This check prevents EventBus from throwing when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始Umeng
     *
     * @param enableEncrypt 是否加密
     */
    private void initUmeng(boolean enableEncrypt) {
        UmengManger.getInstance().setEnableEncrypt(enableEncrypt);
    }

    /**
     * 页面pause的时候调用
     */
    private void onPause() {
        MobclickAgent.onPause(BaseApplication.getApplication().mActivity);
    }

    /**
     * 页面resume的时候调用
     */
    private void onResume() {
        MobclickAgent.onResume(BaseApplication.getApplication().mActivity);
    }

    /**
     * POSTING runs this handler on the poster's thread, and flags other than the two constants are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPosting(StatisticsEventBean event) {
        if (event != null) {
            String flag = event.getFlag();

            if (Constant.ONPAUSE.equals(flag)) {
                onPause();

            } else if (Constant.ONRESUME.equals(flag)) {
                onResume();
            }
        }
    }
}
