/*
 * Callbacks the presenter uses to push nearby bus results and the saved bus lines to the screen.
 */
package net.ralroren.bus.ui.fragment.home.mvp;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.NearbyBusBean;

public interface NearbyView extends MvpView {
    void getVicinity(List<NearbyBusBean> nearbyBuses);

    void getCollectionBus(List<BusNameBean> busNames);
}
