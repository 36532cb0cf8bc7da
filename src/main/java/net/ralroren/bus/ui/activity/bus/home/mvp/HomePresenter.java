/*
 * Fetches home-screen data through a HomeModel and delivers it to the attached HomeView. The
 * announcement uses the model's callback form, so both outcomes reach the view, as getNotice or as
 * getError. Weather and forecast each build an Observer of CommonResult and call the view only for
 * a successful reply. Each public method starts its own request. The view is looked up with
 * getView only when a reply arrives.
 */
package net.ralroren.bus.ui.activity.bus.home.mvp;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.network.HttpResponseCallback;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.base.utils.rxutils.result.ResponseUtil;
import net.ralroren.bus.ui.activity.bus.api.bean.NoticeBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherForecastBean;

public class HomePresenter extends MvpBasePresenter<HomeView> {

    private Context context;
    /**
     * All three requests share this model. The presenter keeps no other state about them.
     */
    private HomeModel homeModel = new HomeModel();

    public HomePresenter(Context context) {
        super(context);
        this.context = context;
    }

    public void getAnnouncement(){
        homeModel.getAnnouncement(new HttpResponseCallback<NoticeBean>() {
            @Override
            public void success(NoticeBean noticeBean) {
                MyLog.e(noticeBean.toString());
                // getView is read when the reply arrives, so the view attached at that moment
                // receives the notice.
                getView().getNotice(noticeBean);
            }

            @Override
            public void fail(String errorMessage) {
                // HomeModel passes an empty string on both of its failure paths, so errorMessage
                // is always empty here.
                getView().getError(errorMessage);
            }
        });
    }

    /**
     * The request goes through HomeModel.getWeather, which uses the WEATHER_URL instance of
     * BusApi, with city passed unchanged.
     */
    public void getWeather(String city) {
        Observer observer = new Observer<CommonResult<WeatherBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                MyLog.e("onSubscribe");
            }
            @Override
            public void onNext(CommonResult<WeatherBean> result) {
                // An unsuccessful reply is dropped, as with the other CommonResult observers.
                if (ResponseUtil.isSuccess(result)) {
                    WeatherBean weatherBean = result.getResult();
                    MyLog.e(weatherBean.toString());
                    getView().getWeather(weatherBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error leaves the view untouched, and getError is not called for weather.
                e.printStackTrace();
                MyLog.e("onError");
            }

            @Override
            public void onComplete() {
                MyLog.e("onComplete");
            }
        };
        homeModel.getWeather(observer,city);
    }

    public void getForecast(String city) {
        // The forecast is asked of WEATHER_URL. Failures are only logged, as with weather.
        Observer observer = new Observer<CommonResult<WeatherForecastBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                MyLog.e("onSubscribe");
            }
            @Override
            public void onNext(CommonResult<WeatherForecastBean> result) {
                // An unsuccessful reply is dropped, as with the other CommonResult observers.
                if (ResponseUtil.isSuccess(result)) {
                    WeatherForecastBean weatherBean = result.getResult();
                    MyLog.e(weatherBean.toString());
                    getView().getForecast(weatherBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                MyLog.e("onError");
            }

            @Override
            public void onComplete() {
                MyLog.e("onComplete");
            }
        };
        homeModel.getForecast(observer, city);
    }

}
