/*
 * Looks up bus lines by the text typed into the search field and lists either the results or the
 * saved search history. At start, initData asks SearchBusPresenter for the history, and the search
 * button or Enter asks it for lines that match the trimmed input. Both replies come back through
 * SearchBusView callbacks into setRecyclerData. That method replaces lineBeans, fills the adapter
 * and switches between the list and the empty panel, while isHistory decides whether the history
 * header shows. Tapping a row opens LineInfoActivity for that line and records it in history
 * through the presenter.
 */
package net.ralroren.bus.ui.activity.bus.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import android.os.CountDownTimer;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.adapter.BaseRecyclerAdapter;
import net.ralroren.bus.adapter.RecyclerViewHolder;
import net.ralroren.bus.base.mvp.BaseMvpActivity;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;
import net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity;
import net.ralroren.bus.ui.activity.bus.search.mvp.SearchBusPresenter;
import net.ralroren.bus.ui.activity.bus.search.mvp.SearchBusView;
import net.ralroren.base.utils.ObjectUtils;
import net.ralroren.umeng.UmengManger;
import net.ralroren.bus.contstant.UmengConstant;

public class SearchBusActivity extends BaseMvpActivity<SearchBusView, SearchBusPresenter> implements SearchBusView, View.OnClickListener {

    private LinearLayout mHistoryLinear;
    private EditText mSearchEd;
    private Activity mActivity;
    private TitleBar mTitle;
    private ImageView mEditTextDelete;
    private RecyclerView mSearchHistoryRe;
    /**
     * Built in initAdapter. setRecyclerData feeds it new items with addList.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * Each reply in setRecyclerData replaces this list. Row clicks read from it by position, so it
     * has to stay in step with what the adapter shows.
     */
    private List<BusNameBean> lineBeans = new ArrayList<>();
    /**
     * Decides whether the mHistoryTitleTv header is visible. Set it before setRecyclerData,
     * because showHistory reads it.
     */
    private boolean isHistory = true;
    private LinearLayout notInfoLinear;
    private TextView mSearchButTv;
    private TextView notInfoTv;
    private TextView mHistoryTitleTv;
    /**
     * Only toggles the clear icon. Trimmed text that is not empty shows the icon, and empty or
     * whitespace-only text hides it.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().trim();
            if (str.length() > 0) {
                hideOrShow(true);
                if (0 == time) {

                } else if (0 < time) {

                }
            } else {
                hideOrShow(false);
            }
        }
    };
    /**
     * While true, onFinish restarts the timer. A search fired from onTick sets it to false, which
     * ends the restart loop.
     */
    private boolean isAuto = true;
    /**
     * Counts ticks for the timer. The first tick raises it from 0 to 1, and the next tick sees a
     * value above zero and runs the search.
     */
    private long time = 0;
    private CountDownTimer countTimer;

    /**
     * Creates the timer only once, and later calls keep the existing one. With a 60 s span and a
     * 500 ms interval, the first tick after start sets time to 1. The second tick, about 500 ms
     * later, searches the current text if it is not empty, resets time to 0, cancels the timer and
     * clears isAuto.
     */
    private void initCountTimer() {
        if (null == countTimer) {
            countTimer = new CountDownTimer(60 * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (time > 0) {
                        String searchValue = mSearchEd.getText().toString().trim();
                        if (!TextUtils.isEmpty(searchValue)) {
                            getPresenter().searchLine(searchValue);
                        }
                        time = 0;
                        countTimer.cancel();
                        isAuto = false;
                    } else {
                        time = time + 1;
                    }
                }

                @Override
                public void onFinish() {
                    // Cancels, then restarts only while isAuto is true. If no tick has run the
                    // search, the timer keeps cycling in 60 s rounds.
                    countTimer.cancel();
                    if (isAuto) {
                        countTimer.start();
                    }
                }
            };
        }
    }


    @Override
    protected int getLayoutId() {
        // initView, initAdapter and createPresenter all read mActivity, so they depend on this
        // assignment having run first.
        mActivity = this;
        return R.layout.activity_search_bus;
    }

    private void hideOrShow(boolean show) {
        if (show) {
            mEditTextDelete.setVisibility(View.VISIBLE);
        } else {
            mEditTextDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        mTitle = findViewById(com.lll0.base.R.id.title);
        mTitle.setTitle("搜索");
        // Asks the presenter to clear history. The result comes back through
        // deleteHistory(boolean).
        mTitle.setRightTextButton("清除历史", v -> getPresenter().deleteHistory());
        mTitle.setLeftClickFinish(mActivity);

        mSearchEd = findViewById(R.id.advance_salary_ed);
        mSearchEd.addTextChangedListener(watcher);

        mEditTextDelete = findViewById(R.id.edittext_delete);
        mSearchButTv = findViewById(R.id.search_but_tv);
        mHistoryTitleTv = findViewById(R.id.month_salary_index);
        notInfoTv = findViewById(R.id.not_info_tv);
        notInfoTv.setText("没有搜索历史");

        mSearchHistoryRe = findViewById(R.id.search_history_re);
        mHistoryLinear = findViewById(R.id.history_linear);


        notInfoLinear = findViewById(R.id.not_info_linear);
        mEditTextDelete.setOnClickListener(this);

        mSearchButTv.setOnClickListener(this);
        mSearchHistoryRe.setLayoutManager(new LinearLayoutManager(mActivity));
        mSearchEd.setOnKeyListener(new View.OnKeyListener() {
            // Fires on any event other than ACTION_UP. One Enter press therefore searches on
            // key-down, and the matching key-up falls through to return false.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按下回车键时收起键盘并执行搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_UP) {
                    InputMethodManager inputMethodManager = (InputMethodManager) SearchBusActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(SearchBusActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Goes through onClick, so Enter and the search button run the same search
                    // path.
                    mSearchButTv.performClick();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        getPresenter().getHistorySearch();
    }

    /**
     * Each row shows the line name and direction, and the status field is hidden.
     */
    protected void initAdapter() {
        adapter = new BaseRecyclerAdapter<BusNameBean>(mActivity, lineBeans) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, BusNameBean item) {
                holder.setText(R.id.bus_route_number_tv, item.getlName());
                holder.setText(R.id.bus_start_station_tv, item.getlDirection());
                holder.getTextView(R.id.bus_status_tv).setVisibility(View.GONE);
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_home_history;
            }
        };
        adapter.setOnItemClickListener((rootView, position) -> {
            Intent itemIntent = new Intent(mActivity, LineInfoActivity.class);
            // position indexes lineBeans, which setRecyclerData replaced with the list it gave the
            // adapter.
            BusNameBean busNameBean = lineBeans.get(position);
            // A null entry stops the jump with a toast, and nothing is saved to history.
            if (busNameBean == null) {
                ToastUtil.showShortToast(mActivity, "该路公交异常");
                return;
            }
            itemIntent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID, busNameBean.getGuid());
            itemIntent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_NAME, busNameBean.getlName());
            itemIntent.putExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_DIRECTION, busNameBean.getlDirection());
            startActivity(itemIntent);
            // Saving happens only after a row is tapped, so lines that are only searched never
            // enter history.
            getPresenter().saveSearchHistory(busNameBean);
        });
        // NewBaseActivity calls this once, right after initView.
        mSearchHistoryRe.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.edittext_delete == i) {
            mSearchEd.setText("");

            // The emptied text also makes the watcher hide the clear icon.
            mHistoryLinear.setVisibility(View.VISIBLE);

        } else if (R.id.search_but_tv == i) {
            search();
        }
    }

    private void search() {
        // The event is logged before the empty check, so blank attempts are counted as well.
        UmengManger.getInstance().onEvent(UmengConstant.HOMEACTIVITY_EVENT_KEY, UmengConstant.HOMEACTIVITY_QUERY_KEY);
        String searchValue = mSearchEd.getText().toString().trim();
        if (!TextUtils.isEmpty(searchValue)) {
            getPresenter().searchLine(searchValue);
        } else {
            Toast.makeText(mActivity, "输入公交番号", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getSearchResult(List<BusNameBean> searchLineBeans) {
        // Set before setRecyclerData so that the header stays hidden for search results.
        isHistory = false;
        setRecyclerData(searchLineBeans);
    }

    /**
     * A null list shows the empty panel, hides the header and leaves lineBeans and the adapter as
     * they were. An empty list calls showHistory(true), which shows the empty panel and hides the
     * list. A non-empty list shows the list and hands the items to the adapter.
     */
    private void setRecyclerData(List<BusNameBean> searchLineBeans) {
        if (searchLineBeans == null) {
            notInfoLinear.setVisibility(View.VISIBLE);
            mHistoryTitleTv.setVisibility(View.GONE);
            return;
        }
        lineBeans = searchLineBeans;
        if (!ObjectUtils.isBlank(lineBeans)) {
            showHistory(false);
            adapter.addList(lineBeans);
        } else {
            showHistory(true);
        }
    }

    @Override
    public void getHistorySearch(List<BusNameBean> searchLineBeans) {
        // Set before setRecyclerData so that the history header becomes visible again after an
        // earlier search.
        isHistory = true;
        setRecyclerData(searchLineBeans);
    }

    @Override

    public void deleteHistory(boolean result) {
        // On success only the visibility changes: the list and header are hidden and the empty
        // panel is shown. lineBeans and the adapter keep their items.
        if (result) {
            ToastUtil.showShortToast(mActivity, "历史清除成功");
            mSearchHistoryRe.setVisibility(View.GONE);
            mHistoryTitleTv.setVisibility(View.GONE);
            notInfoLinear.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showShortToast(mActivity, "历史清除失败");
        }
    }

    /**
     * Errors from the presenter are ignored on this screen.
     */
    @Override
    public void getError(String errorMessage) {

    }

    @Override
    public SearchBusPresenter createPresenter() {
        return new SearchBusPresenter(mActivity);
    }

    /**
     * isShow true means showing the empty panel in place of the list. The header follows
     * isHistory, whatever isShow is.
     */
    public void showHistory(boolean isShow) {
        notInfoLinear.setVisibility(View.GONE);
        if (isHistory) {
            mHistoryTitleTv.setVisibility(View.VISIBLE);
        } else {
            mHistoryTitleTv.setVisibility(View.GONE);
        }
        if (isShow) {
            notInfoLinear.setVisibility(View.VISIBLE);
            mSearchHistoryRe.setVisibility(View.GONE);
        } else {
            notInfoLinear.setVisibility(View.GONE);
            mSearchHistoryRe.setVisibility(View.VISIBLE);
        }
    }
}
