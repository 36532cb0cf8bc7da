/*
 * Home screen with a title bar whose right button opens settings, a search entry and a feedback
 * link that start other screens, and a two-tab pager of favourite-line and nearby-line fragments
 * bound to a sliding tab strip. Base-class hooks build the views, request location and storage
 * permissions, call APP.insertDevices, ask the presenter for the announcement and start locating.
 * The presenter answers through the HomeView callbacks: getNotice shows or hides the notice bar
 * and getError shows a toast. initBugly sets up the Bugly upgrade check, gated by a saved
 * preference, and sends any offered upgrade to a custom update screen.
 */
package net.ralroren.bus.ui.activity.bus.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.framwork.permission.PermissionListener;
import net.ralroren.base.framwork.permission.PermissionUtil;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.base.mvp.BaseMvpActivity;
import net.ralroren.bus.database.bean.SearchLineBean;
import net.ralroren.bus.mgr.LocationMgr;
import net.ralroren.bus.mgr.MyLatLong;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.APP;
import net.ralroren.bus.ui.activity.bus.api.bean.NoticeBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherForecastBean;
import net.ralroren.bus.ui.activity.bus.home.mvp.HomePresenter;
import net.ralroren.bus.ui.activity.bus.home.mvp.HomeView;
import net.ralroren.bus.ui.activity.bus.search.SearchBusActivity;
import net.ralroren.bus.ui.activity.feedback.FeedbackActivity;
import net.ralroren.bus.ui.activity.setting.SettingActivity;
import net.ralroren.bus.ui.activity.update.BaiduUpdateDialoigActivityDemo;
import net.ralroren.bus.ui.fragment.home.CollectionFragment;
import net.ralroren.bus.ui.fragment.home.NearbyFragment;
import net.ralroren.bus.contstant.SpConstant;

/**
 * 1、收藏页面：
 * 2、附近线路页面
 * 3、首页搜索栏--搜索相关的线路
 * 4、设置页面
 *
 * 版本更新使用Bugly的版本更新方法
 */
public class HomeActivity extends BaseMvpActivity<HomeView, HomePresenter> implements View.OnClickListener, HomeView {

    private Activity mActivity;
    private TitleBar title;
    private SlidingTabLayout itemTab;
    private ViewPager vp;
    private TextView mFeedback;
    /**
     * Tab titles by position; they must keep the same length and order as mFragments, because the
     * adapter looks up a title by the fragment's position, and an extra fragment without a title
     * would index past the end.
     */
    private String[] items = {"收藏线路", "附近线路"};
    /**
     * Filled once in initTab; the pager adapter reads its size and items directly.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private CollectionFragment collectionFragment;
    private NearbyFragment nearbyFragment;

    // 搜索图标
    private LinearLayout searchIconLay = null;
    private TextView noticeTv;
    private LocationMgr locationMgr = null;

    @Override
    protected int getLayoutId() {
        // mActivity is assigned here and not in initView, so every later use of it relies on this
        // method having run first, such as the click intents and the preference reads in
        // initBugly.
        mActivity = this;
        return R.layout.content_home_v1;
    }

    @Override
    protected void initView() {
        searchIconLay = findViewById(R.id.home_search_icon_lay);
        noticeTv = findViewById(R.id.notice_tv);
        // Hidden at the start, the bar appears only once getNotice receives non-empty text.
        noticeTv.setVisibility(View.GONE);


        title = findViewById(com.lll0.base.R.id.title);
        title.hideLeftSide();
        title.setTitle("首页");
        title.setRightButton(R.mipmap.icon_setting, view -> startActivity(new Intent(mActivity, SettingActivity.class)));
        itemTab = findViewById(R.id.item_tab);
        vp = findViewById(R.id.vp);

        setSearchShowOrHint(true);

        searchIconLay.setOnClickListener(this);
        mFeedback = findViewById(R.id.feedback);
        mFeedback.setOnClickListener(this);
        initTab();

        // 初始化Bugly
        initBugly();
    }

    private void initApplication() {
        APP.getApp().insertDevices();
    }

    private void initTab() {
        // Both fragments are created and added before the adapter is attached, because setAdapter
        // asks the adapter for getCount and the pages come straight from mFragments.
        collectionFragment = new CollectionFragment();
        nearbyFragment = new NearbyFragment();
        mFragments.add(collectionFragment);
        mFragments.add(nearbyFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        itemTab.setViewPager(vp, items, this, mFragments);
    }

    @Override
    protected void initPermission() {
        super.initPermission();
        // Two location and two storage permissions are requested together; each callback below
        // only logs, so a grant or denial changes nothing else on this screen.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // 权限请求封装
        PermissionUtil permissionUtil = new PermissionUtil(this);
        permissionUtil.requestPermissions(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                //当所有权限都被允许时回调这个方法

                MyLog.e("权限允许");
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                //当有权限被拒绝时回调这个方法

                MyLog.e("权限拒绝  " + deniedPermissions.toString());
            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermissions) {
                //当有权限拒绝过后再次被请求时回调这个方法
                MyLog.e("权限允许   " + deniedPermissions.toString());
            }
        });
    }


    @Override
    protected void init() {
        super.init();
        // 初始化Application
        initApplication();
    }

    @Override
    protected void initData() {
        // 获取通知
        getPresenter().getAnnouncement();

        // The listener reads the field locationMgr, so startLocation must stay after this
        // assignment. Location stops after the first fix, so only one position is logged.
        locationMgr = new LocationMgr(new LocationMgr.LocationLatLngListener() {
            @Override
            public void onGetLocationLatLng(MyLatLong my) {
                MyLog.e(my.Latitude + "---" + my.longitude);
                // 停止定位
                locationMgr.stopLocation();
            }
        });
        locationMgr.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops locating when the screen goes before the first fix; locationMgr stays null when
        // initData was skipped offline.
        if (locationMgr != null) {
            locationMgr.stopLocation();
        }
    }

    private void setSearchShowOrHint(boolean show) {
        // true shows the search entry; false uses GONE rather than INVISIBLE, so the entry also
        // gives up its space in the layout.
        if (show) {
            searchIconLay.setVisibility(View.VISIBLE);
        } else {
            searchIconLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click from any other view does nothing.
        int vId = v.getId();
        if (R.id.home_search_icon_lay == vId) {
            startActivity(new Intent(mActivity, SearchBusActivity.class));
        } else if (R.id.feedback == vId) {
            // 意见反馈
            startActivity(new Intent(mActivity, FeedbackActivity.class));
        }
    }

    /**
     * 获取公告
     */
    @Override
    public void getNotice(NoticeBean info) {
        MyLog.e(String.valueOf(info));
        // A null info or null or empty notice text hides the bar; only non-empty text shows it,
        // replacing any earlier text.
        if (info != null) {
            String content = info.getNoticeInfo();
            if (!TextUtils.isEmpty(content)) {
                noticeTv.setVisibility(View.VISIBLE);
                noticeTv.setText(content);
            } else {
                noticeTv.setVisibility(View.GONE);
            }
        } else {
            noticeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getWeather(WeatherBean weatherObject) {
        MyLog.e(weatherObject.toString());
    }

    @Override
    public void getForecast(WeatherForecastBean bean) {
        MyLog.e(bean.toString());
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void getError(String error) {
        // Each presenter error string is shown to the user as a long toast.
        ToastUtil.showLongToast(mActivity, error);
    }

    @Override
    public void getTotalLines(List<SearchLineBean> busLines) {
    }


    /**
     * getItem returns the instances already held in mFragments instead of creating new ones, and
     * getCount follows that list's size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    private void update() {
    }


    private void initBugly() {
        Beta.autoInit = true;
        // 设置是否自动检查版本更新(根据sp值来进行设置)
        Beta.autoCheckUpgrade = !SimplePreference.getPreference(mActivity).getBoolean(SpConstant.SETTING_IS_UPDATE, false);
        // 设置自动检查的延迟时间
        Beta.initDelay = 1 * 1000;
        // 设置通知栏大图标，largeIconId为项目中的图片资源
        Beta.largeIconId = com.lll0.base.R.mipmap.ic_launcher;
        // 设置状态栏小图标，smallIconId为项目中的图片资源id
        Beta.smallIconId = com.lll0.base.R.mipmap.ic_launcher;
        // 设置更新弹窗默认展示的banner，defaultBannerId为项目中的图片资源Id；
        Beta.defaultBannerId = com.lll0.base.R.mipmap.ic_launcher;
        // 设置sd卡的Download为更新资源存储目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 不显示中断的升级策略弹窗
        Beta.showInterruptedStrategy = false;
        // 只允许在HomeActivity上显示更新弹窗
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        // 有更新时打开自定义的更新页面
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                if (strategy != null) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), BaiduUpdateDialoigActivityDemo.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        };
        // Uses the same preference as autoCheckUpgrade, so turning the setting on also skips this
        // immediate check.
        if (!SimplePreference.getPreference(mActivity).getBoolean(SpConstant.SETTING_IS_UPDATE, false)) {
            Beta.checkUpgrade(false, false);
        }
        // Reports the app channel as production to Bugly, then initialises it with this activity
        // as context.
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel("production");
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    // 读取apk文件注释（获取当前APK文件渠道）
    private String readApk(Context context) {
        // Reads a channel string stored at the end of the installed APK file. The last two bytes
        // give a little-endian length n, and the n bytes just before them are decoded as UTF-8.
        // For a 1000-byte file whose last two bytes read as 10, the length comes from offset 998
        // and the text from offsets 988 to 997.
        RandomAccessFile raf = null;
        try {
            File source = new File(context.getPackageCodePath());
            MyLog.e("文件的位置   " + context.getPackageCodePath());
            raf = new RandomAccessFile(source, "r");
            long accessFileSize = raf.length();//file length
            // 文件最后2个字节保存注释长度
            byte[] eocdZipCommentLenBuf = new byte[2];
            raf.seek(accessFileSize - eocdZipCommentLenBuf.length);
            //读取最后2个字节到eocdZipCommentLenBuf中
            raf.readFully(eocdZipCommentLenBuf);
            //生成注释长度
            int eocdZipCommentLen = stream2Short(eocdZipCommentLenBuf, 0);
            // 注释位于最后2个字节之前
            byte[] zipCommentBuf = new byte[eocdZipCommentLen];
            raf.seek(accessFileSize - eocdZipCommentLenBuf.length - zipCommentBuf.length);
            //读取注释到zipCommentBuf中,转换成的字符串就是渠道标识号
            raf.readFully(zipCommentBuf);
            return new String(zipCommentBuf, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure ends here with null. Examples are a stored length larger than the file,
            // which makes seek get a negative offset, or a stored length of 32768 or more, which
            // the signed short turns negative so the array allocation throws.
            return null;
        } finally {
            // raf stays null if opening failed, so close is only tried on an opened file; a
            // failing close is logged without changing the returned value.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 按小端字节序将两个字节转换为short
    private short stream2Short(byte[] b, int pos) {
        // With little-endian order, b[pos] is the low byte and b[pos + 1] the high byte, so bytes
        // 0x0A and 0x00 give 10. getShort(0) reads from index 0, whatever position the two puts
        // left behind.
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(b[pos]);
        bb.put(b[pos + 1]);
        return bb.getShort(0);
    }
}
