/*
 * Finds bus lines near the device and lists them with their distance. initData creates a
 * LocationMgr whose callback passes the fix's latitude and longitude, as strings, to the
 * presenter's getVicinity and then stops locating. Each later pull-to-refresh calls startLocation
 * again, so every pull yields one query. The presenter answers through getVicinity, which stops
 * the spinner, swaps in the list and toggles the empty-state layout, or through getError, which
 * stops the spinner and toasts the message. Tapping a row opens LineInfoActivity for that line.
 */
package net.ralroren.bus.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ObjectUtils;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.adapter.BaseRecyclerAdapter;
import net.ralroren.bus.adapter.RecyclerViewHolder;
import net.ralroren.bus.base.mvp.BaseMvpFragment;
import net.ralroren.bus.mgr.LocationMgr;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.NearbyBusBean;
import net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity;
import net.ralroren.bus.ui.fragment.home.mvp.NearbyPresenter;
import net.ralroren.bus.ui.fragment.home.mvp.NearbyView;

/**
 * 附近的公交
 */

public class NearbyFragment extends BaseMvpFragment<NearbyView, NearbyPresenter> implements NearbyView {
    private RecyclerView recyclerView;
    /**
     * Replaced on every getVicinity answer; the click handler indexes it by position.
     */
    private List<NearbyBusBean> lineBeans = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    private Activity mActivity;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Null until initData runs; refresh() calls locationMgr.startLocation, so pull-to-refresh
     * relies on initData having run first.
     */
    private LocationMgr locationMgr = null;
    private LinearLayout notInfoLinear;
    private TextView notInfoTv;

    @Override
    protected int getLayoutId() {
        // Set here because initAdapter and createPresenter both read mActivity.
        mActivity = getActivity();
        return R.layout.view_page_fragment_home;
    }

    @Override
    protected void initView(View mView) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        swipeLayout = (SwipeRefreshLayout) findViewById(net.ralroren.umeng.R.id.swipeLayout);
        // Colours the refresh spinner with rgb(47, 223, 189).
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The spinner starts hidden; a pull shows it, and getVicinity or getError hides it again.
        swipeLayout.setRefreshing(false);
        initRefreshLayout();
        notInfoLinear = (LinearLayout) findViewById(R.id.not_info_linear);
        notInfoTv = (TextView) findViewById(R.id.not_info_tv);
        // Text for the empty-state layout when no nearby buses come back.
        notInfoTv.setText("附近的公交失联了");
    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(() -> {
            refresh();


        });

    }

    private void refresh() {
        locationMgr.startLocation();
    }

    protected void initAdapter() {
        /**
         * 设置adapter
         */
        adapter = new BaseRecyclerAdapter<NearbyBusBean>(mActivity, lineBeans) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, NearbyBusBean item) {
                holder.setText(R.id.bus_route_number_tv, item.getlName());
                holder.setText(R.id.bus_start_station_tv, item.getStationInfo());
                // The distance fills the status text view of the shared history row layout.
                holder.getTextView(R.id.bus_status_tv).setText(item.getDistance());
            }

            @Override
            protected int getItemLayoutId(int position) {
                return R.layout.item_home_history;
            }
        };

        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(mActivity, LineInfoActivity.class);
            NearbyBusBean busBean = lineBeans.get(position);
            if (busBean == null) {
                ToastUtil.showShortToast("该路公交异常");
                return;
            }
            // Passes the bean's id as the UID extra and its distance as the direction extra,
            // unlike CollectionFragment, which passes guid and direction.
            intent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID, busBean.getId());
            intent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_NAME, busBean.getlName());
            intent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_DIRECTION, busBean.getDistance());
            startActivity(intent);
        });

    }

    @Override
    protected void initData() {
        // Each fix is logged, sent as string coordinates and followed by stopLocation, so one
        // startLocation call leads to one nearby query.
        locationMgr = new LocationMgr(latLong -> {
            MyLog.e(latLong.Latitude + "---" + latLong.longitude);
            getPresenter().getVicinity(String.valueOf(latLong.Latitude),
                    String.valueOf(latLong.longitude));
            locationMgr.stopLocation();
        });
        locationMgr.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fix that has not come yet is no longer waited for.
        locationMgr.stopLocation();
    }

    public void setData(List<BusNameBean> data) {
        // Before initView builds the adapter, the data is silently dropped.
        if (adapter != null) {
            adapter.addList(data);
        }
    }

    @Override
    public NearbyPresenter createPresenter() {
        return new NearbyPresenter(mActivity);
    }

    @Override
    public void getVicinity(List<NearbyBusBean> busBeans) {
        // The spinner is stopped whether the query came from the first load or from a pull.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        this.lineBeans = busBeans;
        // A null or empty result shows the empty layout, and setData still receives it.
        if (ObjectUtils.isBlank(lineBeans)) {
            showNotInfoLinear(true);
        } else {
            showNotInfoLinear(false);
        }
        adapter.setData(lineBeans);
    }

    /**
     * As in CollectionFragment: true shows the empty-state layout with its text, false hides it;
     * the RecyclerView stays visible either way.
     */
    private void showNotInfoLinear(boolean show) {
        if (show) {
            notInfoLinear.setVisibility(View.VISIBLE);
            notInfoTv.setVisibility(View.VISIBLE);
        } else {
            notInfoLinear.setVisibility(View.GONE);
            notInfoTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCollectionBus(List<BusNameBean> lineBeans) {

    }

    @Override
    public void getError(String errorMsg) {
        // A failed query ends the spinner and shows the presenter's message as a toast.
        swipeLayout.setRefreshing(false);
        ToastUtil.showShortToast(errorMsg);
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        return false;
    }
}
