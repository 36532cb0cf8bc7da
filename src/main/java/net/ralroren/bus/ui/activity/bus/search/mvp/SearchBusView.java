/*
 * Callbacks the search presenter uses to deliver search results, the stored search history and the
 * outcome of clearing that history.
 */
package net.ralroren.bus.ui.activity.bus.search.mvp;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;

public interface SearchBusView extends MvpView {

    void getSearchResult(List<BusNameBean> busNameBean);

    void getHistorySearch(List<BusNameBean> list);

    void deleteHistory(boolean status);

}
