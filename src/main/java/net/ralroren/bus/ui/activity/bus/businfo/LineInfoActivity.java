/*
 * Shows one bus line's stations, its first and last departure times and its favorite state, for a
 * line guid passed in the launching Intent. initData reads the guid, checks the local collection
 * store and asks LinePresenter for the line. The presenter answers through the LineView callbacks:
 * getLineInfo(LineInfoBean2) fills the title, header and station list, and saveCollection(boolean)
 * reports the favorite request. queryBusDb needs collectionManager from init() and mTitle from
 * initView(), so both must have run before initData. Tapping a station opens StationInfoActivity,
 * and a new Intent delivered to a running instance reloads the page through onNewIntent.
 */
package net.ralroren.bus.ui.activity.bus.businfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.db.manager.CollectionManager;
import net.ralroren.base.utils.ObjectUtils;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.NewConfirmDialog;
import net.ralroren.bus.adapter.RecyclerViewHolder;
import net.ralroren.bus.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.bus.base.mvp.BaseMvpActivity;
import net.ralroren.bus.database.bean.LineInfoBean;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.LineInfoBean2;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.StandInfoBean;
import net.ralroren.bus.ui.activity.bus.businfo.mvc.LinePresenter;
import net.ralroren.bus.ui.activity.bus.businfo.mvc.LineView;
import net.ralroren.bus.ui.activity.bus.station.StationInfoActivity;
import net.ralroren.bus.ui.fragment.home.rxbus.RefreshBean;

/**
 * 线路详情
 */
public class LineInfoActivity extends BaseMvpActivity<LineView, LinePresenter> implements LineView {
    private static final String TAG = "LineInfoActivity";
    /**
     * Extra key for the line guid read by initIntent; the station click reuses the same key to
     * pass a station code to StationInfoActivity.
     */
    public static final String INTENT_JUMP_STATION_INFO_UID = "INTENT_JUMP_STATION_INFO_UID";
    public static final String INTENT_JUMP_STATION_INFO_NAME = "INTENT_JUMP_STATION_INFO_NAME";
    public static final String INTENT_JUMP_STATION_INFO_DIRECTION = "INTENT_JUMP_STATION_INFO_DIRECTION";
    private TextView startTime;
    private TextView endTime;
    private RecyclerView lineInfoList = null;
    /**
     * Stations in route order. The bind and click code index this field directly rather than the
     * adapter, so it must hold the same list the adapter shows.
     */
    private List<StandInfoBean> lineInfoBeans = new ArrayList<>();
    private String name = "";
    private String direction = "";
    private String uid = "";
    /**
     * Set from the collection store in queryBusDb and after a successful save; while true, the
     * favorite button only shows a toast instead of saving again.
     */
    private boolean isCollection = false;
    /**
     * Tap counter for the eye icon whose parity drives the time display: even means masked with
     * ****, odd means revealed. It starts at 0, so times start masked; one tap makes it 1 and
     * offers the reveal dialog, and a second makes it 2 and masks them again.
     */
    private int clickIndex = 0;

    private Activity mActivity;
    private TitleBar mTitle;
    private CollectionManager collectionManager;
    private TextView lineName;
    /**
     * Latest first and last departure times from changeUi, kept here so they can be written into
     * the views whenever the user reveals them.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";
    private ImageView showHideTv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout lineInfoLinear;

    /**
     * setIntent must precede initData, since initIntent reads getIntent and would otherwise see
     * the old extras; the list then jumps back to its first row for the reloaded line.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.e(TAG, "onNewIntent: " + TAG);
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
        if (lineInfoList != null) {
            lineInfoList.scrollToPosition(0);
        }
    }

    @Override
    protected int getLayoutId() {
        // mActivity is assigned here, so initView and the callbacks that use it depend on
        // getLayoutId having run first.
        mActivity = this;
        return R.layout.activity_line_info;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(com.lll0.base.R.id.title);
        // 点击返回结束当前页面
        mTitle.setLeftClickFinish(mActivity);
        mTitle.setTitle("详情");
        // Saves only when the line is not already a favorite; the outcome arrives later in
        // saveCollection(boolean).
        mTitle.setRightTextButton("收藏", v -> {
            if (!isCollection) {
                getPresenter().saveCollection(name, uid, direction);
            } else {
                ToastUtil.showShortToast(mActivity, "已经收藏,请勿重复提交");
            }
        });

        lineName = findViewById(R.id.line_name_tv);
        startTime = findViewById(R.id.start_time_tv);
        endTime = findViewById(R.id.end_time_tv);
        showHideTv = findViewById(R.id.show_hide_tv);
        // The masked text matches clickIndex starting at 0, which is the hidden state.
        startTime.setText("****");
        endTime.setText("****");
        lineInfoLinear = findViewById(R.id.line_info_linear);
        // The header stays hidden until changeUi receives line data.
        lineInfoLinear.setVisibility(View.GONE);
        // Fetches the current line again, using whatever uid the last response stored.
        findViewById(R.id.fab).setOnClickListener(v -> {
            getPresenter().getLineInfo(uid);
        });

        lineInfoList =  findViewById(R.id.listL_lineinfo);
        swipeRefreshLayout = findViewById(R.id.refresh);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, so the reload runs without a visible indicator.
                swipeRefreshLayout.setRefreshing(false);
                getLinearInfo();
            }
        });

        lineInfoList.setItemAnimator(new DefaultItemAnimator());
        lineInfoList.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        showHideTv.setOnClickListener(v -> {
            clickIndex++;
            if (clickIndex % 2 == 0) {
                showHideTv.setImageResource(R.mipmap.icon_hide);
                startTime.setText("****");
                endTime.setText("****");
            } else {
                // Revealing needs the confirm button: only the second listener writes the cached
                // times, and cancel leaves the mask in place.
                new NewConfirmDialog(mActivity, "您好这里的首末班车是作为一个参考时间并不是准确的时间,在实际运行中会存在一些特殊情况请您妥善安排好时间", "取消", "知道了", view -> {
                }, view -> {
                    showHideTv.setImageResource(R.mipmap.icon_show);
                    startTime.setText(startTimeStr);
                    endTime.setText(endTimeStr);
                }).show();
            }
        });
    }

    private RecyclerViewNotHeadFootAdapter adapter;

    /**
     * Builds the station adapter and its click handler. Row labels come from position: the first
     * row reads 始, the last reads 终, and the others show their 1-based index, so with 5 stations
     * the row at position 2 shows 3 · name. With one station, position 0 matches the first branch
     * and shows 始.
     */
    protected void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<StandInfoBean>(lineInfoBeans, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.item_step_view, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                TextView info = holder.getView(com.lll0.base.R.id.info);
                int size = lineInfoBeans.size();
                // size becomes the last valid index, which is compared with position to find the
                // final stop.
                size -= 1;
                View v = holder.getView(R.id.direction_icon_img);
                StandInfoBean bean = lineInfoBeans.get(position);
                // A null or empty count string shows as blank text.
                holder.setText(R.id.in_time, TextUtils.isEmpty(bean.getSNumStr()) ? "" : bean.getSNumStr());
                View iconIma = holder.getView(R.id.icon_ima);
                if (position == 0) {
                    iconIma.setBackgroundResource(R.mipmap.img_route_rote_top);
                    info.setText(String.format("%s · %s", "始", bean.getSName()));
                } else if (size == position) {
                    iconIma.setBackgroundResource(R.mipmap.img_route_rote_bottom);
                    info.setText(String.format("%s · %s", "终", bean.getSName()));
                } else {
                    iconIma.setBackgroundResource(R.mipmap.img_route_station_line_shu);
                    info.setText(String.format("%s · %s", position + 1, bean.getSName()));
                }

                TextView carNum = holder.getView(R.id.bus_car_num);
                View linear = holder.getView(R.id.icon_linear);
                carNum.setVisibility(View.GONE);
                // A non-empty arrival time shows the marker with the solid point. Otherwise the
                // marker becomes INVISIBLE, which keeps its layout space.
                if (!TextUtils.isEmpty(bean.getInTime())) {
                    linear.setVisibility(View.VISIBLE);
                    v.setBackgroundResource(R.mipmap.img_route_detail_point_select_down_solid);
                } else {
                    linear.setVisibility(View.INVISIBLE);
                    v.setBackgroundResource(R.mipmap.img_route_station_line_to_h);
                }
            }
        };
        if (adapter != null) {
            lineInfoList.setAdapter(adapter);
        }

        // Opens station details for the tapped row, passing its station code.
        adapter.setOnItemClickListener(new RecyclerViewNotHeadFootAdapter.OnItemClickListener() {
            StandInfoBean bean;

            @Override
            public void onItemClick(View view, int position) {
                bean = lineInfoBeans.get(position);
                Log.e(TAG, "onItemClick: ");
                Intent intent = new Intent(mActivity, StationInfoActivity.class);
                intent.putExtra(INTENT_JUMP_STATION_INFO_UID, bean.getSCode());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        collectionManager = CollectionManager.getInstance();
    }

    @Override
    protected void initData() {
        // Order matters here: the uid must be read before the favorite lookup and the network
        // request, because both of them key on it.
        initIntent();
        queryBusDb();
        getLinearInfo();
    }

    private void queryBusDb() {
        // A non-null record for the uid means the line is already saved, and isCollection and the
        // title's right button text are synced to that.
        if (collectionManager.findByUid(uid) != null) {
            mTitle.setRightText("已收藏");
            isCollection = true;
        } else {
            isCollection = false;
            mTitle.setRightText("收藏");
        }
    }


    /**
     * 获取传递过来的数据
     */
    public void initIntent() {
        // uid changes only when the extra is present, so an Intent without it keeps the previous
        // value; an empty result closes the page.
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_JUMP_STATION_INFO_UID)) {
            uid = intent.getStringExtra(INTENT_JUMP_STATION_INFO_UID);
        }
        // 如果没有数据就结束当前页面
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
    }

    /**
     * 获取公交线路信息
     */
    private void getLinearInfo() {
        getPresenter().getLineInfo(uid);
    }

    @Override
    public LinePresenter createPresenter() {
        return new LinePresenter(this);
    }

    /**
     * 获取到搜索的列表成功
     *
     * @param lineInfoBeans
     */
    @Override
    public void getLineInfo(List<LineInfoBean> lineInfoBeans) {

    }

    @Override
    public void getLineInfo(LineInfoBean2 lineInfo) {
        // A null result is reported by a toast and leaves the current screen as it is.
        if (lineInfo == null) {
            ToastUtil.showShortToast(mActivity, "获取公交信息失败");
            return;
        }
        mTitle.setTitle(TextUtils.isEmpty(lineInfo.getlName()) ? "" : lineInfo.getlName());
        MyLog.e(lineInfo.toString());
        this.lineInfoBeans = lineInfo.getStandInfo();
        name = lineInfo.getlName();
        // name, uid and direction are taken from the response, so a later save or fab refresh uses
        // the server's values rather than the Intent's.
        uid = lineInfo.getlGuid();
        direction = lineInfo.getlDirection();
        // changeUi runs before the empty check, so the header and times still update when the line
        // has no stations.
        changeUi(lineInfo);
        if (ObjectUtils.isBlank(this.lineInfoBeans)) {
            return;
        }
        // Stations are appended through addList; a null or empty station list adds nothing.
        adapter.addList(this.lineInfoBeans);
    }

    /**
     * 刷新收藏列表
     *
     * @param success
     */
    @Override
    public void saveCollection(boolean success) {
        // On success, the line is marked saved and a RefreshBean is posted on RxBus for any
        // subscriber listening for it; on failure, the favorite state is left unchanged.
        if (success) {
            ToastUtil.showShortToast(mActivity, "收藏成功");
            isCollection = true;
            mTitle.setRightText("已收藏");
            RxBus.getInstance().post(new RefreshBean());
        } else {
            ToastUtil.showShortToast(mActivity, "收藏失败");
        }
    }

    /**
     * Caches the times and sets the line name, but writes the times into the views only while
     * clickIndex is odd (revealed). In the masked state they wait in startTimeStr and endTimeStr
     * for the next reveal. Empty values become empty strings.
     */
    private void changeUi(LineInfoBean2 lineInfoBeans2) {
        if (lineInfoBeans2 == null) {
            lineInfoLinear.setVisibility(View.GONE);
            return;
        }
        lineInfoLinear.setVisibility(View.VISIBLE);
        startTimeStr = TextUtils.isEmpty(lineInfoBeans2.getlStartTime()) ? "" : lineInfoBeans2.getlStartTime();
        endTimeStr = TextUtils.isEmpty(lineInfoBeans2.getlEndTime()) ? "" : lineInfoBeans2.getlEndTime();
        lineName.setText(TextUtils.isEmpty(lineInfoBeans2.getlName()) ? "" : lineInfoBeans2.getlName());
        if (clickIndex % 2 == 0) {
            return;
        }
        startTime.setText(startTimeStr);
        endTime.setText(endTimeStr);
    }

    @Override
    public void getError(String msg) {
        // Shows the presenter's error message as a long toast.
        ToastUtil.showLongToast(mActivity,msg);
    }
}
