/*
 * Links NearbyView to NearbyModel. Each public method builds an observer and passes it to the
 * model method of the same name, and that observer forwards a result to the view method of the
 * same name. A network failure goes to the base presenter's error(). A response that is not
 * successful produces no view call, and neither does an error while reading saved lines.
 */
package net.ralroren.bus.ui.fragment.home.mvp;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.rxutils.AbsObserverNotDlg;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.base.utils.rxutils.result.ResponseUtil;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.NearbyBusBean;

public class NearbyPresenter extends MvpBasePresenter<NearbyView> {
    /**
     * Created once in the constructor and shared by both request methods.
     */
    NearbyModel nearbyModel = null;

    public NearbyPresenter(Context context) {
        super(context);
        nearbyModel = new NearbyModel();
    }

    /**
     * A failed request reaches the view through getError.
     */
    public void getVicinity(String lat, String lng) {
        AbsObserverNotDlg<CommonResult<List<NearbyBusBean>>> subscriber = new AbsObserverNotDlg<CommonResult<List<NearbyBusBean>>>() {
            @Override
            public void onError(Throwable e) {
                // Failure is reported through the base presenter, not through a NearbyView method.
                error();
            }

            @Override
            public void onNext(CommonResult<List<NearbyBusBean>> result) {
                // A response that fails ResponseUtil.isSuccess is dropped, and the view hears
                // nothing.
                if (ResponseUtil.isSuccess(result)) {
                    List<NearbyBusBean> list = result.getResult();
                    getView().getVicinity(list);
                }
            }
        };

        nearbyModel.getVicinity(subscriber, lat, lng);
    }

    public void getCollectionBus() {
        Observer<List<BusNameBean>> observer = new Observer<List<BusNameBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<BusNameBean> list) {
                // Only the delivered list reaches the view; subscription, error and completion
                // events are ignored here.
                getView().getCollectionBus(list);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        nearbyModel.getCollectionBus(observer);
    }
}
