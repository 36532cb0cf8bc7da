/*
 * Lists the user's saved bus lines and opens a line's details when a row is tapped. initData asks
 * the presenter for the collection, and the presenter answers through getCollectionBus or getError
 * on this view. A non-empty answer fills the adapter; a null or empty one swaps the list for an
 * empty-state layout. Besides that first load, any RefreshBean posted on RxBus triggers initData
 * again, through a subscription made in initView and disposed in onDestroyView. Pull-to-refresh is
 * turned off, so reloads come only from initData and those events.
 */
package net.ralroren.bus.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.adapter.BaseRecyclerAdapter;
import net.ralroren.bus.adapter.RecyclerViewHolder;
import net.ralroren.bus.base.mvp.BaseMvpFragment;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.NearbyBusBean;
import net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity;
import net.ralroren.bus.ui.fragment.home.mvp.NearbyPresenter;
import net.ralroren.bus.ui.fragment.home.mvp.NearbyView;
import net.ralroren.bus.ui.fragment.home.rxbus.RefreshBean;
import net.ralroren.base.utils.ObjectUtils;

public class CollectionFragment extends BaseMvpFragment<NearbyView, NearbyPresenter> implements NearbyView {
    private RecyclerView recyclerView;
    /**
     * Backs the adapter and is what the click handler indexes by position; getCollectionBus points
     * it at each new result.
     */
    private List<BusNameBean> lineBeans = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    private Activity mActivity;
    private SwipeRefreshLayout swipeLayout;
    private LinearLayout notInfoLinear;
    private TextView notInfoTv;
    private Disposable refreshSubscription;

    @Override
    protected int getLayoutId() {
        // Captured here because initAdapter, the click handler and createPresenter all read
        // mActivity; any of them running before this would see null.
        mActivity = getActivity();
        return R.layout.view_page_fragment_home;
    }

    /**
     * Every object posted on RxBus is cast to RefreshBean, so only RefreshBean instances may be
     * posted while this subscription is live (until the view is destroyed); each one reloads the
     * collection.
     */
    private void init() {
        refreshSubscription = RxBus.getInstance().
                toObservable()
                .map(o -> (RefreshBean) o)
                .subscribe(refreshBean -> initData());
    }

    @Override
    protected void initView(View mView) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeLayout = (SwipeRefreshLayout) findViewById(net.ralroren.umeng.R.id.swipeLayout);
        // The swipe gesture is disabled, so the user cannot trigger a reload by pulling the list.
        swipeLayout.setEnabled(false);
        recyclerView.setAdapter(adapter);
        notInfoLinear = (LinearLayout) findViewById(R.id.not_info_linear);
        notInfoTv = (TextView) findViewById(R.id.not_info_tv);
        // Text shown by the empty-state layout when no lines are collected.
        notInfoTv.setText("还没有收藏");

        // Subscribes last, after the views exist, because each event calls initData, which leads
        // to getCollectionBus touching the RecyclerView and adapter.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the RxBus reloads with the view; the subscription is made in initView, so this
        // relies on initView having run.
        refreshSubscription.dispose();
    }


    protected void initAdapter() {
        /**
         * 设置adapter
         */
        adapter = new BaseRecyclerAdapter<BusNameBean>(mActivity, lineBeans) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, BusNameBean item) {
                holder.setText(R.id.bus_route_number_tv, item.getlName());
                holder.setText(R.id.bus_start_station_tv, item.getlDirection());
            }

            @Override
            protected int getItemLayoutId(int position) {
                return R.layout.item_home_history;
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mActivity, LineInfoActivity.class);
                // A null entry shows a toast and opens nothing, rather than starting
                // LineInfoActivity with missing extras.
                BusNameBean busBean = lineBeans.get(position);
                if (busBean == null) {
                    ToastUtil.showShortToast(mActivity, "该路公交异常");
                    return;
                }
                // LineInfoActivity receives the line's guid as its UID extra, plus its name and
                // direction.
                intent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID, busBean.getGuid());
                intent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_NAME, busBean.getlName());
                intent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_DIRECTION, busBean.getlDirection());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        getPresenter().getCollectionBus();
    }


    @Override
    public NearbyPresenter createPresenter() {
        return new NearbyPresenter(mActivity);
    }

    /**
     * Nearby results are not used by this fragment.
     */
    @Override
    public void getVicinity(List<NearbyBusBean> busBeans) {

    }

    @Override
    public void getCollectionBus(List<BusNameBean> lineBeans) {
        // isBlank treats both a null list and an empty list as no collections, e.g. an empty list
        // hides the RecyclerView and shows "还没有收藏".
        if (!ObjectUtils.isBlank(lineBeans)) {
            recyclerView.setVisibility(View.VISIBLE);
            // The field is pointed at the same list given to the adapter, so a tapped position
            // indexes the list the rows came from.
            this.lineBeans = lineBeans;
            adapter.addList(lineBeans);
            showNotInfoLinear(false);
        } else {
            showNotInfoLinear(true);
        }


    }

    private void showNotInfoLinear(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.GONE);
            notInfoLinear.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            notInfoLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Errors are ignored here; the list or empty state from the last load stays on screen.
     */
    @Override
    public void getError(String errorMsg) {

    }

    @Override
    public boolean shouldInstanceBeRetained() {
        return false;
    }
}
