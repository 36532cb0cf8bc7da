/*
 * Drives the station screen. Each request goes through one StationInfoModel, and its outcome is
 * pushed to the attached StationInfoView through the matching getStationInfo overload. The
 * deprecated path receives raw HTML and parses it with ParsesHomeData into a list of
 * StationInfoBean. getStationInfo2 receives a CommonResult and forwards only its detail bean.
 * Failures on either path call error().
 */
package net.ralroren.bus.ui.activity.bus.station.mvp;

import android.content.Context;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.network.SendData;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.base.utils.rxutils.result.ResponseUtil;
import net.ralroren.bus.database.ParsesHomeData;
import net.ralroren.bus.database.bean.StationInfoBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.StationInfoDetailBean;

public class StationInfoPresenter extends MvpBasePresenter<StationInfoView> {

    StationInfoModel stationInfoModel=new StationInfoModel();
    Context context;
    public StationInfoPresenter(Context context) {
        super(context);
        // The context is kept for the deprecated HTTP call, which passes it on to HttpManger.
        this.context = context;
    }

    /**
     * (已废弃)获取站点数据，用于解析html网页
     * @param url
     */
    @Deprecated
    public void getStationInfo(String url) {
        stationInfoModel.getStationInfo(url, new SendData() {
            @Override
            public void success(String data) {
                ParsesHomeData parsesHomeData = new ParsesHomeData(data);
                List<StationInfoBean> list =parsesHomeData.parseHtmlStationToLineInfo();
                getView().getStationInfo(list);
            }

            @Override
            public void fail(Exception e) {
                error();
            }
        },context);
    }

    /**
     * 获取站点详情
     */
    public void getStationInfo2(String stationCode) {

        // A failed request reaches the view through getError.
        AbsObserver<CommonResult<StationInfoDetailBean>> absObserver = new AbsObserver<CommonResult<StationInfoDetailBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                error();
            }

            @Override
            public void onNext(CommonResult<StationInfoDetailBean> data) {

                // When the response is not successful or its result is null, nothing happens: the
                // view gets neither data nor an error in that case.
                if (ResponseUtil.isSuccess(data)){
                    StationInfoDetailBean result = data.getResult();
                    if (result!=null){
                        getView().getStationInfo(result);
                    }
                }
            }
        };

        // The station code is sent as the note guid of the command.
        stationInfoModel.getStationInfo(absObserver,stationCode);
    }
}
