/*
 * Abstract base activity that runs a fixed startup sequence and keeps a shared static list of
 * activities that can be finished together. It also posts pause and resume events to the event
 * bus. Subclasses supply the layout and the init hooks; onCreate calls them in order and skips
 * initData when no network is available.
 */
package net.ralroren.base.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.network.NetWorkUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.event.umeng.StatisticsEventBean;
import net.ralroren.event.umeng.constant.Constant;

import org.greenrobot.eventbus.EventBus;

public abstract class NewBaseActivity extends FragmentActivity {

    protected Context mContext;
    /**
     * Shared across all subclasses; entries are added only through addActivity and removed in
     * onDestroy.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    /**
     * One event object is reused for every post, with its flag switched between pause and resume.
     */
    private StatisticsEventBean event = new StatisticsEventBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        initView();
        initAdapter();
        init();
        // When offline, only a toast is shown and initData is skipped for this creation.
        if (!NetWorkUtil.isNetworkConnected(BaseApplication.getApplication())) {
            ToastUtil.showShortToast(BaseApplication.getApplication(), "网络连接不可用");
        } else {
            initData();
        }
    }

    public static void addActivity(Activity act) {
        activityList.add(act);
    }

    public static void removeActivity(Activity act) {
        activityList.remove(act);
    }

    public static void finishAll() {
        for (Activity act : activityList) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // twice.
            if (!act.isFinishing()) {
                act.finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (event != null) {
            event.setFlag(Constant.ONPAUSE);
            EventBus.getDefault().post(event);
        }
        hideSoftKeyBoard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (event != null) {
            event.setFlag(Constant.ONRESUME);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initAdapter() {
    }

    protected void init() {
    }

    protected abstract void initData();

    private void hideSoftKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // caught and ignored, so pausing does not fail here.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
        }
    }
}
