/*
 * Backs the bus-line search screen. It sends a line-name search to the online bus API and keeps a
 * local history of chosen lines. Each method hands its result to the Observer it is given. History
 * reads and deletes run on the calling thread, while history inserts go to a shared thread pool.
 */
package net.ralroren.bus.ui.activity.bus.search.mvp;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import net.ralroren.base.db.manager.SearchHistoryBusManager;
import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.ThreadFactory;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.db.SearchHistoryBusEntity;
import net.ralroren.bus.ui.activity.bus.api.BusApi;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;
import net.ralroren.bus.ui.activity.bus.search.mvp.command.BusSearchCommand;
import net.ralroren.bus.ui.activity.bus.utils.DeviceUtil;

public class SearchBusModel extends MvpBaseModel {

    /**
     * Wraps the typed name and this device's id in a search command; the API delivers the response
     * to the observer.
     */
    public void searchLine(Observer observer, String name) {
        BusSearchCommand busSearchCommand = new BusSearchCommand();
        busSearchCommand.setDeviceId(DeviceUtil.getDeviceId());
        busSearchCommand.setName(name);
        BusApi.getInstance(BaseApi.ONLINE_URL)
                .searchLine(observer, busSearchCommand);
    }

    public void saveSearchHistory(BusNameBean bean) {
        if (bean == null) {
            return;
        }
        // The insert runs on the pool, so this method returns before the row exists and an
        // immediate history read may miss it.
        Runnable runnable = () -> {
            SearchHistoryBusEntity entity = new SearchHistoryBusEntity();
            entity.setGUid(bean.getGuid());
            entity.setLName(bean.getlName());
            entity.setLDirection(bean.getlDirection());
            SearchHistoryBusManager.getInstance().insert(entity);
        };
        ThreadFactory.getThreadPool().execute(runnable);

    }

    public void getHistorySearch(Observer observer) {
        List list = SearchHistoryBusManager.getInstance().select();
        // The list is read before the Observable is built, so subscribing just emits it once and
        // completes.
        Observable.create(e -> {
            e.onNext(list);
            e.onComplete();
        }).safeSubscribe(observer);
    }

    public void deleteHistory(Observer observer) {
        // The delete happens at call time, and only its success flag is passed to the observer.
        boolean state = SearchHistoryBusManager.getInstance().deleteAll();
        Observable.create(e -> {
            e.onNext(state);
            e.onComplete();
        }).safeSubscribe(observer);
    }

}
