/*
 * Sits between the search screen and SearchBusModel: each public method builds an observer that
 * turns the model's output into a call on the attached SearchBusView. Search results reach the
 * view only on a successful response with a non-null list. Stored history entities are converted
 * to BusNameBean before display, and delete results become a plain boolean. The view is looked up
 * through getView() when each callback fires, not when the request starts.
 */
package net.ralroren.bus.ui.activity.bus.search.mvp;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.base.utils.rxutils.result.ResponseUtil;
import net.ralroren.bus.db.SearchHistoryBusEntity;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;

public class SearchBusPresenter extends MvpBasePresenter<SearchBusView> {

    /**
     * Created once in the constructor and used by every request.
     */
    SearchBusModel searchBusModel = null;

    public SearchBusPresenter(Context context) {
        super(context);
        searchBusModel = new SearchBusModel();
    }

    public void searchLine(String name) {
        AbsObserver<CommonResult<List<BusNameBean>>> observer = new AbsObserver<CommonResult<List<BusNameBean>>>() {
            @Override
            public void onNext(CommonResult<List<BusNameBean>> commonResult) {
                // A failed response or a null result list leaves the view untouched; nothing is
                // passed on to it.
                if (ResponseUtil.isSuccess(commonResult)) {
                    List<BusNameBean> list = commonResult.getResult();
                    if (list != null) {
                        getView().getSearchResult(list);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the view gets no callback, so it must not wait for one.
                e.printStackTrace();
                MyLog.e("onError");
            }
        };
        searchBusModel.searchLine(observer, name);
    }

    public void saveSearchHistory(BusNameBean bean) {
        searchBusModel.saveSearchHistory(bean);
    }

    public void getHistorySearch() {
        Observer<List<SearchHistoryBusEntity>> observer = new Observer<List<SearchHistoryBusEntity>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<SearchHistoryBusEntity> list) {
                // A null list is forwarded as null; an empty one yields an empty list below.
                if (list == null) {
                    getView().getHistorySearch(null);
                    return;
                }
                List<BusNameBean> busNameBeanList = new ArrayList<>();
                // Copies guid, direction and name field by field, keeping the stored order.
                for (SearchHistoryBusEntity entity : list) {
                    BusNameBean bean = new BusNameBean();
                    bean.setGuid(entity.getGUid());
                    bean.setlDirection(entity.getLDirection());
                    bean.setlName(entity.getLName());
                    busNameBeanList.add(bean);
                }
                getView().getHistorySearch(busNameBeanList);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        searchBusModel.getHistorySearch(observer);
    }

    public void deleteHistory() {
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A null flag is reported as false, so the view always receives a primitive
                // boolean.
                if (aBoolean != null) {
                    getView().deleteHistory(aBoolean);
                } else {
                    getView().deleteHistory(false);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        searchBusModel.deleteHistory(observer);
    }

}
