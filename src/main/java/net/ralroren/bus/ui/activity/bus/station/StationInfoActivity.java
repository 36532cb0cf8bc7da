/*
 * Shows the bus lines serving one station, identified by a code passed in the launching Intent,
 * with each line's direction and how many stops away its next bus is. The code is read in init,
 * initView builds the list, and initData makes the first request. Pull-to-refresh and the floating
 * button both request the same data again through the presenter. The presenter answers through
 * getStationInfo or getError, and tapping a line opens LineInfoActivity for that line's guid.
 * Binding, click handling and the result callback all share the stationInfoBeans field.
 */
package net.ralroren.bus.ui.activity.bus.station;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ObjectUtils;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.adapter.RecyclerViewHolder;
import net.ralroren.bus.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.bus.base.mvp.BaseMvpActivity;
import net.ralroren.bus.database.bean.StationInfoBean;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.InfoBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.ListBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.StationInfoDetailBean;
import net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity;
import net.ralroren.bus.ui.activity.bus.station.mvp.StationInfoPresenter;
import net.ralroren.bus.ui.activity.bus.station.mvp.StationInfoView;

public class StationInfoActivity extends BaseMvpActivity<StationInfoView, StationInfoPresenter>
        implements StationInfoView, RecyclerViewNotHeadFootAdapter.OnItemClickListener {

    private static final String TAG = StationInfoActivity.class.getSimpleName();
    private TitleBar title;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView recyclerView;
    private RecyclerViewNotHeadFootAdapter<ListBean> adapter = null;

    /**
     * Replaced by each non-empty result; the adapter's bindings and onItemClick both index into
     * this field, so it must match the rows the adapter shows.
     */
    private List<ListBean> stationInfoBeans = new ArrayList<>();

    private Activity mActivity = null;
    /**
     * Station code from the Intent; every refresh request reuses it.
     */
    private String code = null;

    @Override
    protected int getLayoutId() {
        // mActivity is assigned only here, so initView and the click handlers rely on getLayoutId
        // having been called before them.
        mActivity = this;
        return R.layout.activity_station_line_info;
    }

    @Override
    protected void init() {
        super.init();
        // Reads the station code that every later request sends.
        initIntent();
    }

    @Override
    protected void initView() {
        title = findViewById(com.lll0.base.R.id.title);
        title.setTitle("站台信息");
        title.setLeftClickFinish(mActivity);
        // Unlike pull-to-refresh, this request does not turn the spinner on, though the result
        // callbacks still turn it off.
        findViewById(R.id.fab).setOnClickListener(v -> {
            getPresenter().getStationInfo2(code);
        });
        recyclerView = findViewById(R.id.listL_lineinfo);
        mRefresh = findViewById(R.id.refresh);

        stationInfoBeans = new ArrayList<>();

        mRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mRefresh.setOnRefreshListener(() -> {
            getDefaultData();
        });

        // Binding reads the stationInfoBeans field, not a captured list, so positions follow
        // whatever list the field holds at the time.
        adapter = new RecyclerViewNotHeadFootAdapter<ListBean>(stationInfoBeans, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity,
                        LayoutInflater.from(mActivity).inflate(R.layout.item_station_info, parent, false),
                        viewType);
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                ListBean bean = stationInfoBeans.get(position);
                holder.setText(R.id.line_info_tv, TextUtils.isEmpty(bean.getLName()) ? "" : bean.getLName());
                holder.setText(R.id.line_name_tv, TextUtils.isEmpty(bean.getLDirection()) ? "" : bean.getLDirection());
                TextView textView = holder.getTextView(R.id.bus_status_tv);
                int distance = bean.getDistince();
                // A negative distance means no stop count is available, so the bean's text is
                // shown, or "--" if that is empty. Otherwise the count appears in a coloured span;
                // for example, distance 3 renders as 还有  3站.
                if (distance < 0) {
                    textView.setText(TextUtils.isEmpty(bean.getDistinceStr()) ? "--" : bean.getDistinceStr());
                } else {
                    Spanned spanned = Html.fromHtml(String.format("还有&nbsp;&nbsp;<font color=\"#FF7900\">%s站</font>", distance));
                    textView.setText(spanned);
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    protected void initData() {
        getDefaultData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without a usable code the activity finishes, but finish() does not end this call, so
        // code may still be null or empty afterwards.
        if (intent.hasExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID)) {
            code = intent.getStringExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID);
        }
        if (TextUtils.isEmpty(code)) {
            finish();
        }
    }

    private void getDefaultData() {
        // The spinner is switched off again in both getError and getStationInfo.
        mRefresh.setRefreshing(true);
        getPresenter().getStationInfo2(code);
    }

    @Override
    public void getError(String msg) {
        mRefresh.setRefreshing(false);
        ToastUtil.showLongToast(mActivity, msg);
    }

    @Override
    public StationInfoPresenter createPresenter() {
        return new StationInfoPresenter(this);
    }

    @Override
    public void getStationInfo(List<StationInfoBean> busBeanList) {
        // Handles the list-based result only by stopping the spinner; the displayed lines come
        // from the StationInfoDetailBean overload.
        mRefresh.setRefreshing(false);
        Log.e(TAG, "getStationInfo: ");
        mRefresh.setRefreshing(false);
    }

    @Override
    public void getStationInfo(StationInfoDetailBean bean) {
        mRefresh.setRefreshing(false);
        // A blank line list keeps the previous rows and title; only the spinner is stopped.
        if (ObjectUtils.isBlank(bean.getLines())) {
            return;
        }
        // The field is pointed at the new list before it goes to the adapter, so position lookups
        // in binding and onItemClick use the new rows.
        stationInfoBeans = bean.getLines();
        adapter.addList(stationInfoBeans);
        InfoBean infoBean = bean.getInfo();
        // The station name replaces the default title only when present.
        if (infoBean != null && !TextUtils.isEmpty(infoBean.getsName())) {
            title.setTitle(infoBean.getsName());
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes stationInfoBeans, the same list the rows are bound from.
        ListBean stationInfoBean = stationInfoBeans.get(position);
        String code = stationInfoBean.getGuid();
        // A line without a guid cannot be opened, so the user gets a short toast instead.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("缺失信息");
            return;
        }

        Intent intent = new Intent(mActivity, LineInfoActivity.class);
        // The line's guid travels under the same extra key this activity reads its station code
        // from.
        intent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID, code);
        startActivity(intent);
    }

}
