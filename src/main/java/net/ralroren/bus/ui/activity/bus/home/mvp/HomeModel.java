/*
 * Sends home-screen requests to BusApi, using the ONLINE_URL instance for the announcement and the
 * WEATHER_URL instance for weather and forecast. getNotice, getWeather and getForecast pass the
 * caller's Observer straight through, so the caller must read the CommonResult itself.
 * getAnnouncement supplies its own Observer instead and reports the outcome through an
 * HttpResponseCallback.
 */
package net.ralroren.bus.ui.activity.bus.home.mvp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.network.HttpResponseCallback;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.base.utils.rxutils.result.ResponseUtil;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.ui.activity.bus.api.BusApi;
import net.ralroren.bus.ui.activity.bus.api.bean.NoticeBean;

public class HomeModel extends MvpBaseModel {

    /**
     * Makes the same request as getAnnouncement, but skips the success check and the callback
     * mapping.
     */
    public void getNotice(Observer observer) {
        BusApi.getInstance(BaseApi.ONLINE_URL).getAnnouncement(observer);
    }

    /**
     * city is forwarded unchanged. The Observer is raw, so nothing here checks what type the
     * observer expects to receive.
     */
    public void getWeather(Observer observer, String city) {
        BusApi.getInstance(BaseApi.WEATHER_URL).getWeather(observer, city);
    }

    public void getForecast(Observer observer, String city) {
        BusApi.getInstance(BaseApi.WEATHER_URL).getForecast(observer, city);
    }




    /**
     * 获取公告
     */
    public void getAnnouncement(final HttpResponseCallback<NoticeBean> httpResponseCallback) {
        // Turns the announcement response into HttpResponseCallback calls.
        Observer observer = new Observer<CommonResult<NoticeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                MyLog.e("onSubscribe");
            }

            @Override
            public void onNext(CommonResult<NoticeBean> result) {
                MyLog.e(result.toString());
                // A result that does not pass isSuccess reaches the caller as fail, like an error.
                if (ResponseUtil.isSuccess(result)) {
                    httpResponseCallback.success(result.getResult());
                } else {
                    httpResponseCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // An error sends the same empty message as an unsuccessful result, so the callback
                // cannot tell the two apart.
                httpResponseCallback.fail("");
                MyLog.e("onError");
            }

            @Override
            public void onComplete() {
                MyLog.e("onComplete");
            }
        };
        BusApi.getInstance(BaseApi.ONLINE_URL).getAnnouncement(observer);
    }


}
