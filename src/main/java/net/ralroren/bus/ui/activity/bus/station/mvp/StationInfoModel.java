/*
 * Sends the two station requests for the presenter. The first is a plain GET whose body comes back
 * through a SendData callback. The second builds a BusStationInfoCommand and hands it, with an
 * RxJava Observer, to the online BusApi instance. Neither method returns anything: results arrive
 * only through the callback or observer passed in.
 */
package net.ralroren.bus.ui.activity.bus.station.mvp;

import android.content.Context;

import io.reactivex.Observer;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.network.HttpManger;
import net.ralroren.base.network.SendData;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.ui.activity.bus.api.BusApi;
import net.ralroren.bus.ui.activity.bus.utils.DeviceUtil;

public class StationInfoModel extends MvpBaseModel {


    /**
     * 获取站点对应的线路
     * @param url
     * @param callback
     * @param context
     */
    public void getStationInfo(String url, SendData callback, Context context) {
        HttpManger.useOkHttpGet(url, callback, context);

    }

    /**
     * 站点详情获取
     * @param observer
     * @param noteGuid
     */
    public void getStationInfo(Observer observer, String noteGuid) {
        BusStationInfoCommand command = new BusStationInfoCommand();
        // The device id is recomputed by DeviceUtil on each call, so every detail request carries
        // it.
        command.setDeviceId(DeviceUtil.getDeviceId());
        command.setNoteGuid(noteGuid);
        BusApi.getInstance(BaseApi.ONLINE_URL).getStationInfo(observer,command);
    }
}
