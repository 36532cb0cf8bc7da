/*
 * Shows a paged, filterable list of shopping coupons and a slide-in grid of coupon types, both
 * fetched through CouponPresenter and returned through the CouponView callbacks. Every list
 * request goes through getDetail, which sends the search text, type, page, page size and the isNew
 * and isPerson flags. The tabs, search, Enter key, pull-to-refresh and type grid set this state
 * first, then call it. refreshOrMore, set before each request, tells getCouponDetail whether to
 * replace the list or append to it.
 */
package net.ralroren.bus.ui.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.GridSpacingItemDecoration;
import net.ralroren.base.wight.MyRecycleView;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.NewConfirmDialog;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.adapter.RecyclerViewHolder;
import net.ralroren.bus.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.bus.base.mvp.BaseMvpActivity;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.APP;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponDetailBean;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponTypeBean;
import net.ralroren.bus.ui.activity.coupon.mvp.CouponPresenter;
import net.ralroren.bus.ui.activity.coupon.mvp.CouponView;

public class CouponActivity extends BaseMvpActivity<CouponView, CouponPresenter> implements CouponView, View.OnClickListener {

    private Activity mActivity;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TitleBar mTitle;
    private MyRecycleView typeRecyclerView;
    private LinearLayout typeLinear;
    private EditText mSearchTextTv;
    private ImageView mSearchButtonIma;
    private LinearLayout mNewTypeLinear;
    private ImageView mNewTypeIma;
    private TextView mNewTypeTv;
    private LinearLayout mPersonTypeLinear;
    private ImageView mPersonTypeIma;
    private TextView mPersonTypeTv;
    private LinearLayout mAllTypeLinear;
    private ImageView mAllTypeIma;
    private TextView mAllTypeTv;
    /**
     * Backs the content adapter. Both myBindViewHolder and the item click handler read this field,
     * and the refresh branch of getCouponDetail points it at the newly received list.
     */
    private List<CouponDetailBean> list = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter contentAdapter;
    /**
     * Holds the types shown in the grid, with an added 全部类型 entry at index 0. The grid's bind and
     * click handlers look entries up in this field by position.
     */
    private List<CouponTypeBean> typeBeans = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter typeAdapter;

    /**
     * 天猫与淘宝客户端包名
     */
    private final String tmallPackageName = "com.tmall.wireless";
    private final String taobaoPackageName = "com.taobao.taobao";
    /**
     * Overwritten from the search box on every getDetail call, so between requests it holds only
     * the last text sent.
     */
    private String keyWord = "";
    /**
     * Name of the chosen coupon type. Both the empty string and 全部类型 are sent as an empty type; a
     * null name from the grid is sent as null.
     */
    private String type = "";
    /**
     * Starts at 0, is reset to 0 for every new query, and rises by one on each allowed load-more.
     */
    private int page = 0;
    /**
     * Also the end-of-list threshold: an appended page with fewer than 30 items, for example 12,
     * shows 没有更多了.
     */
    private int pageSize = 30;
    /**
     * isNew and isPerson go out as 1/0 flags. changeSelect sets at most one of them to 1, and the
     * all-types tab clears both. The initial values make the first load behave like the newest
     * tab.
     */
    private int isNew = 1;
    private int isPerson = 0;
    private boolean isAllowLoading = true;
    /**
     * Loaded once in initView; showType and hideType play them on typeLinear.
     */
    Animation slideLeftIn;
    Animation slideLeftOut;
    /**
     * 0 means the next result replaces the list, and 1 means it is appended. getCouponDetail reads
     * it only when the response arrives, so it must be set before getDetail is called.
     */
    private int refreshOrMore = 0;
    private final int HEAD_INDEX = 0;//现在的选择类型
    /**
     * Index values accepted by changeSelect, one for each of the three tab views.
     */
    private final int SELECT_INDEX_NEW = 0;//最新推荐
    private final int SELECT_INDEX_PERSON = 1;//大家都在领
    private final int SELECT_INDEX_ALL_TYPE = 2;//全部类型
    private Map<String, String> exParams;
    private boolean isLoginTaoBao = false;//是否登录过淘宝账号

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        // initView and both adapters use mActivity, so it must be assigned before they run.
        mActivity = this;
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {

        slideLeftIn = AnimationUtils.loadAnimation(mActivity, R.anim.dialog_slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(mActivity, R.anim.dialog_slide_left_out);

        mTitle = findViewById(com.lll0.base.R.id.title);
        mTitle.setTitle("购物券");
        mTitle.setLeftClickFinish(mActivity);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recycler_view);
        typeLinear = findViewById(R.id.type_linear);
        typeRecyclerView = findViewById(R.id.type_recycler);
        mSearchTextTv = findViewById(R.id.search_text_tv);
        mSearchButtonIma = findViewById(R.id.search_button_ima);
        mNewTypeLinear = findViewById(R.id.new_type_linear);
        mNewTypeIma = findViewById(R.id.new_type_ima);
        mNewTypeTv = findViewById(R.id.new_type_tv);
        mPersonTypeLinear = findViewById(R.id.person_type_linear);
        mPersonTypeIma = findViewById(R.id.person_type_ima);
        mPersonTypeTv = findViewById(R.id.person_type_tv);
        mAllTypeLinear = findViewById(R.id.all_type_linear);
        mAllTypeIma = findViewById(R.id.all_type_ima);
        mAllTypeTv = findViewById(R.id.all_type_tv);

        // Listeners and both adapters are created here, before the setAdapter calls below that
        // need contentAdapter and typeAdapter to exist.
        initSetClickListener();
        initRefresh();
        initTypeRecycler();
        initRecyclerAdapter();

        // The type panel starts hidden; showType opens it only when getCouponType delivers types.
        typeLinear.setVisibility(View.GONE);
        mRecyclerView.setAdapter(contentAdapter);
        typeRecyclerView.setAdapter(typeAdapter);
        showWarnDialog();
        //点击输入法搜索
        mSearchTextTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter events other than ACTION_UP trigger a search, so one press starts a
                // single request. Returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
                    //点击搜索按钮隐藏输入法
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // performClick routes through onClick, so Enter and the search button share
                    // one path that restarts at page 0.
                    mSearchButtonIma.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initData() {
        // The first request uses the initial state: page 0, an empty type and isNew 1.
        getDetail();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.new_type_linear == vId) {
            changeSelect(SELECT_INDEX_NEW);
            // changeSelect must run first, because getDetail reads the isNew and isPerson values
            // it sets. A new filter starts again from page 0 and replaces the list.
            refreshOrMore = 0;
            page = 0;
            getDetail();
        } else if (R.id.person_type_linear == vId) {
            changeSelect(SELECT_INDEX_PERSON);
            refreshOrMore = 0;
            page = 0;
            getDetail();
        } else if (R.id.all_type_linear == vId) {
            changeSelect(SELECT_INDEX_ALL_TYPE);
            // The all-types tab loads no coupons. It requests the type list, and coupons load only
            // after a type is picked in the grid.
            getPresenter().getCouponType();
        } else if (R.id.type_linear == vId) {
            // Tapping the panel container closes it without changing the filter.
            hideType();
        } else if (R.id.search_button_ima == vId) {
            // Search keeps the current tab flags and type; only the text read in getDetail
            // changes.
            refreshOrMore = 0;
            page = 0;
            getDetail();
        }
    }

    @Override
    public void getError(String data) {

    }

    /**
     * 获取到的模块内容详情
     *
     * @param data
     */
    @Override
    public void getCouponDetail(List<CouponDetailBean> data) {
        //如果是加载更多
        if (1 == refreshOrMore) {
            ToastUtil.showShortToast("加载成功");
            // Appends the page, so 30 rows already shown plus a page of 30 gives 60.
            list.addAll(data);
            // A page shorter than pageSize, for example 12 of 30, is reported as the end of the
            // results.
            if (data.size() < pageSize) {
                ToastUtil.showShortToast("没有更多了");
            }
        } else {
            //是刷新
            if (refreshOrMore == 0) {
                ToastUtil.showShortToast("刷新成功");
                // The field now refers to the received list itself, so later appends add to that
                // same object.
                list = data;
            }
        }

        // Runs in both modes. For a refreshOrMore value other than 0 or 1, the list is passed on
        // unchanged.
        contentAdapter.addList(list);
    }

    /**
     * 获取到的购物券类型
     *
     * @param data
     */
    @Override
    public void getCouponType(List<CouponTypeBean> data) {

        // Old types are dropped, then typeBeans is replaced by the received list, which gains one
        // added entry.
        typeBeans.clear();
        showType();

        // The 全部类型 entry is inserted at index 0 of the received list, so that list must be
        // mutable. Its selected flag is set again by name in the loop below, so with type empty,
        // as at start, no entry stays marked.
        CouponTypeBean bean = new CouponTypeBean();
        bean.setSelect(true);
        bean.setTypeName("全部类型");
        data.add(0, bean);
        for (CouponTypeBean childBean : data) {
            // Each entry is marked only when its name equals type; a null or unmatched type leaves
            // all of them unmarked.
            if (type != null && type.equals(childBean.getTypeName())) {
                childBean.setSelect(true);
            } else {
                childBean.setSelect(false);
            }
        }
        typeBeans = data;
        typeAdapter.addList(typeBeans);
    }

    private void showWarnDialog() {
        NewConfirmDialog newConfirmDialog = new NewConfirmDialog(mActivity, "温馨提示", "提供的优惠券全部是由淘宝提供,你所产生的全部订单在淘宝中都能查询到,快递信息请移步淘宝查询", "", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        newConfirmDialog.show();
    }

    private void showLoginTaoBao(CouponDetailBean bean) {
        NewConfirmDialog newConfirmDialog = new NewConfirmDialog(mActivity, "温馨提示", "领取购物券需要登录淘宝账号", "", "去登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        newConfirmDialog.show();
    }

    /**
     * Two-column grid with base_dp_20 spacing, including the edges.
     */
    private void initTypeRecycler() {
        typeRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(com.lll0.base.R.dimen.base_dp_20), true));
        typeAdapter = new RecyclerViewNotHeadFootAdapter<CouponTypeBean>(typeBeans, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, View.inflate(mActivity, R.layout.item_coupon_head, null));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Reads the field rather than the constructor's list, so rows show the types that
                // getCouponType stored.
                CouponTypeBean data = typeBeans.get(position);
                TextView typeNameTextView = holder.getView(R.id.type_name);
                if (data.isSelect()) {
                    MyLog.e("存在选中的内容");
                    typeNameTextView.setBackgroundResource(com.lll0.base.R.drawable.base_bg_stroke_bg_03);
                } else {
                    typeNameTextView.setBackgroundResource(com.lll0.base.R.drawable.base_bg_stroke_bg_04);
                }
                typeNameTextView.setText(data.getTypeName());
            }
        };

        typeAdapter.setOnItemClickListener(new RecyclerViewNotHeadFootAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CouponTypeBean bean = typeBeans.get(position);
                // The chosen name becomes the filter and the tab label. Choosing 全部类型 shows that
                // text, but getDetail sends it as an empty type.
                type = bean.getTypeName();
                mAllTypeTv.setText(TextUtils.isEmpty(type) ? "" : type);
                // Only the tapped entry is flagged; the others keep their flags until
                // getCouponType rebuilds the list.
                bean.setSelect(true);

                hideType();
                // A type choice starts a fresh query at page 0. Both tab flags were already
                // cleared by the all-types tap that opened the panel.
                refreshOrMore = 0;
                page = 0;
                getDetail();
            }
        });

    }

    private void initSetClickListener() {
        typeLinear.setOnClickListener(this);
        mSearchButtonIma.setOnClickListener(this);
        mNewTypeLinear.setOnClickListener(this);
        mPersonTypeLinear.setOnClickListener(this);
        mAllTypeLinear.setOnClickListener(this);
    }

    private void initRecyclerAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setNestedScrollingEnabled(false);
        contentAdapter = new RecyclerViewNotHeadFootAdapter<CouponDetailBean>(list, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, View.inflate(mActivity, R.layout.item_coupon_context, null));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Reads the field list, which a refresh may have pointed at a new object.
                CouponDetailBean data = list.get(position);
                // For items whose _flag is 0, nothing on the row is set.
                if (data.get_flag() == 0) {
                    return;
                }
                ImageView imageView = holder.getImageView(R.id.goods_ima);
                // The placeholder is set first, so a reused row does not show its previous image
                // while the new one loads.
                imageView.setImageResource(R.mipmap.bg_default_index2);
                ImageLoaderProxy.getInstance().displayImage(mActivity, data.getGoodsImgUrl(), imageView, R.mipmap.bg_default_index2, R.mipmap.bg_default_index2);
                //设置商品描述
                holder.setText(R.id.goods_title_tv, data.getGoodsIdName());
                //设置原价
                holder.setText(R.id.old_price_tv, "原价 ¥ " + data.getOldPrice());
                //设置销量
                holder.setText(R.id.sales_num_tv, "销量 " + data.getSalesVolume());
                // Price after coupon: among the numbers StringUtil.getStrInNum returns, the second
                // is used if present, otherwise the first. For example, numbers 20 and 5 with an
                // old price of 39.9 give 34.9; a single 10 gives 29.9.
                String couponPrice = data.getCouponFaceValue();
                String oldPrice = data.getOldPrice();
                // oldPrice must be a decimal string; BigDecimal throws NumberFormatException for
                // any other text.
                BigDecimal oldBig = new BigDecimal(oldPrice);
                //获取现价
                String newPrice = "";
                String couponValueAll = "";
                List<String> numbers = StringUtil.getStrInNum(couponPrice);
                // When no numbers are found, both texts stay empty and the row shows only 元券 and
                // ¥.
                if (null != numbers && numbers.size() > 0) {
                    String couponValue = "";
                    if (numbers.size() > 1) {
                        couponValue = numbers.get(1);
                    }
                    // An empty second number also falls back to the first.
                    if (TextUtils.isEmpty(couponValue)) {
                        couponValue = numbers.get(0);
                    }
                    BigDecimal newBig = new BigDecimal(couponValue);
                    BigDecimal allPrice = oldBig.subtract(newBig);
                    newPrice = allPrice.toString();
                    couponValueAll = couponValue;
                }
                holder.setText(R.id.coupon_value_tv, couponValueAll + "元券");
                holder.setText(R.id.new_price_tv, "¥" + newPrice);
            }
        };

        //设置点击监听事件
        contentAdapter.setOnItemClickListener(new RecyclerViewNotHeadFootAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CouponDetailBean couponDetailBean = list.get(position);
                if (APP.isInitTaoBaoSdk) {

                } else {
                    showLoginTaoBao(couponDetailBean);
                }

            }
        });
    }

    /**
     * Opens the URL in JsWebSiteActivity, passed under the param_wap_url extra.
     */
    private void jumpWeb(String url) {
        Intent intent = new Intent(mActivity, JsWebSiteActivity.class);
        intent.putExtra("param_wap_url", url);
        mActivity.startActivity(intent);
    }

    private void hideType() {
        typeLinear.startAnimation(slideLeftOut);
        typeLinear.setVisibility(View.GONE);
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0 with the current filters and replaces the
                // list.
                refreshOrMore = 0;
                page = 0;
                getDetail();

                // The refresh indicator closes at once, not when the response arrives; the toast
                // in getCouponDetail reports the result.
                refreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The mode switches to append even when loading is not allowed; a tab, search or
                // type request switches it back.
                refreshOrMore = 1;
                if (isAllowLoading) {
                    // For example, two allowed load-mores after a refresh request page 2.
                    page = page + 1;
                    getDetail();
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 获取购物券详情
     */
    private void getDetail() {

        // The search text is reread on every request, so it also applies to tab requests even
        // after changeSelect clears keyWord.
        keyWord = mSearchTextTv.getText().toString().trim();

        // 全部类型 is mapped to an empty type, which clears the type filter. Page and page size are
        // sent as strings, such as "0" and "30".
        getPresenter().getCouponDetail(keyWord, "全部类型".equals(type) ? "" : type, String.valueOf(page), String.valueOf(pageSize), isNew, isPerson);
    }

    /**
     * 改变选择类型
     *
     * @param position
     */
    private void changeSelect(int position) {

        // Each branch sets the tab flags, then gives its own icon and label the select image and
        // text color 03, and the other two the unselect image and color 04.
        if (position == SELECT_INDEX_NEW) {//点击最新发布
            isNew = 1;
            isPerson = 0;
            keyWord = "";

            mNewTypeIma.setImageResource(R.mipmap.icon_new_coupon_select);
            mPersonTypeIma.setImageResource(R.mipmap.icon_hot_person_unselect);
            mAllTypeIma.setImageResource(R.mipmap.icon_type_unselect);

            mNewTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_03));
            mPersonTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_04));
            mAllTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_04));
        } else if (SELECT_INDEX_PERSON == position) {//大家都在领
            isNew = 0;
            isPerson = 1;
            keyWord = "";

            mNewTypeIma.setImageResource(R.mipmap.icon_new_coupon_unselect);
            mPersonTypeIma.setImageResource(R.mipmap.icon_hot_person_select);
            mAllTypeIma.setImageResource(R.mipmap.icon_type_unselect);

            mNewTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_04));
            mPersonTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_03));
            mAllTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_04));
        } else if (SELECT_INDEX_ALL_TYPE == position) {//全部类型
            // This branch clears both flags but leaves keyWord and type as they are.
            isNew = 0;
            isPerson = 0;

            mNewTypeIma.setImageResource(R.mipmap.icon_new_coupon_unselect);
            mPersonTypeIma.setImageResource(R.mipmap.icon_hot_person_unselect);
            mAllTypeIma.setImageResource(R.mipmap.icon_type_select);

            mNewTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_04));
            mPersonTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_04));
            mAllTypeTv.setTextColor(getResources().getColor(com.lll0.base.R.color.base_common_text_color_03));
        }
    }

    private void showType() {
        // Called from getCouponType each time types arrive, so the slide-in plays again on every
        // load.
        typeLinear.startAnimation(slideLeftIn);
        typeLinear.setVisibility(View.VISIBLE);
    }

    /**
     * Asks PackageManager for the package's info. NameNotFoundException leaves packageInfo null,
     * so an uninstalled package returns false.
     */
    private boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

}
