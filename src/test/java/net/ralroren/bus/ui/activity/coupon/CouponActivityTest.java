/*
 * Tests the coupon list screen: the notice shown on opening, the tab, type and keyword filters,
 * the new price derived from the coupon, paging by load-more and refresh, and an error reaching
 * CouponView. The window is measured and laid out by hand before rows are read, because
 * findViewHolderForAdapterPosition only returns holders that have been laid out. Refresh and
 * load-more are started by calling the listeners the screen set on SmartRefreshLayout, read from
 * its fields by reflection.
 */
package net.ralroren.bus.ui.activity.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponDetailBean;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponTypeBean;
import net.ralroren.bus.ui.activity.coupon.mvp.CouponPresenter;
import net.ralroren.bus.ui.activity.coupon.mvp.CouponView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponActivityTest extends BusTestSupport {

    private CouponActivity activity;
    private RecyclerView list;

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class);
        activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        // The default view shows 24 coupons.
        rows(24);
    }

    private void layout() {
        View decor = activity.getWindow().getDecorView();
        // Exact measure specs of 480 by 1600 give the RecyclerView a size, so it can lay out rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
    }

    /** Waits until the list holds n coupons and gives the texts of its first row. */
    private List<String> rows(int n) {
        waitUntil(n + " coupons", () -> list.getAdapter().getItemCount() == n);
        return row(0);
    }

    /** The texts of row i, scrolled into view. */
    private List<String> row(int i) {
        // Scrolling and then laying out makes sure a holder exists for row i, even past the first
        // screen.
        list.scrollToPosition(i);
        layout();
        return texts(list.findViewHolderForAdapterPosition(i).itemView);
    }

    private void pickType(int position) {
        activity.findViewById(R.id.all_type_linear).performClick();
        RecyclerView types = activity.findViewById(R.id.type_recycler);
        waitUntil("the type panel", () -> activity.findViewById(R.id.type_linear).getVisibility() == View.VISIBLE);
        layout();
        // The panel offers 5 types, the first of which means all types.
        assertEquals(5, types.getAdapter().getItemCount());
        assertEquals(Arrays.asList("全部类型"), texts(types.findViewHolderForAdapterPosition(0).itemView));
        types.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Picking a type closes the panel at once.
        assertEquals(View.GONE, activity.findViewById(R.id.type_linear).getVisibility());
    }

    /** Calls the listener the screen gave the refresh layout, as its drag does. */
    private void pull(String listener) throws Exception {
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        // The name must match a private field of SmartRefreshLayout; a wrong name throws
        // NoSuchFieldException and fails the test.
        Field f = SmartRefreshLayout.class.getDeclaredField(listener);
        f.setAccessible(true);
        Object l = f.get(layout);
        // The same helper serves both listeners, choosing the call by the listener's type.
        if (l instanceof OnRefreshListener) {
            ((OnRefreshListener) l).onRefresh(layout);
        } else {
            ((OnLoadMoreListener) l).onLoadMore(layout);
        }
    }

    @Test
    public void listsFiltersSearchesAndAsksForLogin() {
        open();
        // A notice dialog is shown as soon as the screen opens.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("温馨提示"));
        assertEquals(Arrays.asList("坚果礼盒 1号", "原价 ¥ 69.90", "销量 100", "20元券", "¥49.90"), row(0));

        activity.findViewById(R.id.person_type_linear).performClick();
        // The person tab narrows the list to 14 coupons.
        rows(14);

        // The type at position 3 is 数码, which has 10 coupons and shows on the type label.
        pickType(3);
        assertEquals("数码", ((TextView) activity.findViewById(R.id.all_type_tv)).getText().toString());
        assertEquals("蓝牙耳机 3号", rows(10).get(0));

        // Going back to all types gives 30 coupons.
        pickType(0);
        rows(30);
        EditText search = activity.findViewById(R.id.search_text_tv);
        search.setText("礼盒");
        activity.findViewById(R.id.search_button_ima).performClick();
        // The keyword 礼盒 matches 8 coupons.
        rows(8);
        search.setText("坚果");
        shadowOf(activity).setCurrentFocus(search); // the key comes from the focused field
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("坚果礼盒 1号", rows(2).get(0));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a coupon opens a dialog asking the user to log in first.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("领取购物券需要登录淘宝账号"));
    }

    @Test
    public void newPriceIsOldPriceLessTheCouponsLastNumber() {
        open();
        // "满100减20" takes the second number, "10元" the only one.
        assertEquals(Arrays.asList("20元券", "¥49.90"), row(0).subList(3, 5));
        // 76.90 less the single number 10 gives 66.90.
        assertEquals(Arrays.asList("纯棉T恤 2号", "原价 ¥ 76.90", "销量 113", "10元券", "¥66.90"), row(1));
    }

    @Test
    public void loadMoreAppendsUntilAShortPageAndRefreshReplaces() throws Exception {
        open();
        pickType(0);
        rows(30);
        // 30 plus a page of 10 gives 40; 10 is fewer than 30, so the end notice is shown.
        pull("loadMoreListener");
        assertEquals(Arrays.asList("坚果礼盒 1号", "原价 ¥ 69.90"), rows(40).subList(0, 2));
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // Row 30 is the first appended coupon, numbered 31.
        assertEquals("数据线 31号", row(30).get(0));
        // page 2 is empty: nothing is added and the end is said again
        ShadowToast.reset();
        // Without the reset above, the old end toast would satisfy this wait before the new
        // request had answered.
        pull("loadMoreListener");
        waitUntil("the end notice", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, list.getAdapter().getItemCount());

        // Refresh replaces the list with the first page of 30 and says so.
        pull("refreshListener");
        waitUntil("the refresh", () -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("坚果礼盒 1号", rows(30).get(0));

        // a tab after a load-more starts its list again from the first page
        pull("loadMoreListener");
        rows(40);
        // The tab drops the 40 loaded items and shows its own 14.
        activity.findViewById(R.id.person_type_linear).performClick();
        rows(14);
    }

    @Test
    public void failedRequestReachesTheView() {
        List<String> errors = new ArrayList<>();
        CouponPresenter presenter = new CouponPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new CouponView() {
            public void getCouponDetail(List<CouponDetailBean> beans) { }
            public void getCouponType(List<CouponTypeBean> beans) { }
            public void getError(String msg) { errors.add(msg); }
        });
        BaseApi.ONLINE_URL = "http://localhost:1/";
        // Called after the base URL was changed, so this request goes to the closed local port.
        presenter.getCouponDetail("", "", "0", "30", 1, 0);
        // Exactly one error, with the request-failed text, reaches the view.
        waitUntil("the failure", () -> errors.equals(Arrays.asList("请求失败")));
    }
}
