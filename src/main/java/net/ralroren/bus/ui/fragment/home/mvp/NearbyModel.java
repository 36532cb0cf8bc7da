/*
 * Supplies the two data sets NearbyPresenter asks for: buses near a coordinate, fetched through
 * BusApi, and bus lines saved in the local collection database. Neither method returns a value, so
 * results arrive only through the observer the caller passes in, and callers must react inside
 * that observer's callbacks.
 */
package net.ralroren.bus.ui.fragment.home.mvp;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.db.manager.CollectionManager;
import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.RxJavaUtils;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.bus.db.CollectionBusLineEntity;
import net.ralroren.bus.ui.activity.bus.api.BusApi;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.NearbyBusBean;
import net.ralroren.bus.ui.activity.bus.utils.DeviceUtil;
import net.ralroren.bus.ui.fragment.home.mvp.command.BusVicinityCommand;

public class NearbyModel extends MvpBaseModel {

    public void getVicinity(Observer<CommonResult<List<NearbyBusBean>>> subscriber, String lat, String lng) {
        BusVicinityCommand command = new BusVicinityCommand();
        // Each request carries this device's id along with the coordinates, which are passed on as
        // the strings given.
        command.setDeviceId(DeviceUtil.getDeviceId());
        command.setLat(lat);
        command.setLng(lng);
        command.setMore("1");

        // The response comes back only through the subscriber, not as a return value.
        BusApi.getInstance(BusApi.ONLINE_URL).getVicinity(subscriber, command);
    }

    public void getCollectionBus(Observer<List<BusNameBean>> observer) {
        List<BusNameBean> list = new ArrayList<>();
        // The database read runs on the calling thread before anything is emitted; with no saved
        // lines, an empty list is handed on.
        for (CollectionBusLineEntity e : CollectionManager.getInstance().select()) {
            BusNameBean bus = new BusNameBean();
            // Each saved entity becomes one bean through cover, so the list keeps the order
            // select() returns.
            bus.cover(e);
            list.add(bus);
        }

        RxJavaUtils.getInstance().just(list, observer);
    }
}
