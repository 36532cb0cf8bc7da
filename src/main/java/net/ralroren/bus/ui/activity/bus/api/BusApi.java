/*
 * Issues the app's network requests through a Retrofit service generated from BusServer against
 * the base URL given to the constructor. Each public method builds an Observable from one
 * BusServer call and hands it, with the caller's observer, to RxJavaUtils, which performs the
 * subscription, so results reach the caller only through that observer. Announcement, weather,
 * forecast, search and nearby calls go through toSubscribeNormal, while the three line-info calls
 * and station info go through toSubscribeOriginal. getInstance builds a new instance, and so a new
 * service proxy, on every call.
 */
package net.ralroren.bus.ui.activity.bus.api;

import io.reactivex.Observable;
import io.reactivex.Observer;

import net.ralroren.base.utils.MD5HashUtil;
import net.ralroren.base.utils.rxutils.RxJavaUtils;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.ui.activity.bus.api.server.BusServer;
import net.ralroren.bus.ui.activity.bus.businfo.mvc.command.BusLineInfoCommand;
import net.ralroren.bus.ui.activity.bus.search.mvp.command.BusSearchCommand;
import net.ralroren.bus.ui.activity.bus.station.mvp.BusStationInfoCommand;
import net.ralroren.bus.ui.fragment.home.mvp.command.BusVicinityCommand;

public class BusApi extends BaseApi {
    BusServer busServer = null;

    public BusApi(String url) {
        super(url);
        // retrofit is inherited from BaseApi and is read only after super(url) has run; create
        // returns a proxy that turns each annotated BusServer method into an HTTP request against
        // that base URL.
        busServer = retrofit.create(BusServer.class);
    }

    public static BusApi getInstance(String url) {
        return new BusApi(url);
    }

    /**
     * @param observer 公告request
     */
    public void getAnnouncement(Observer observer) {
        Observable observable = busServer.getAnnouncement("path");
        RxJavaUtils.getInstance().toSubscribeNormal(observable, observer);
    }

    public void getWeather(Observer observer, String location) {
        // The fixed unit argument fills BusServer's unit query parameter, so every weather request
        // asks for the same unit setting.
        Observable observable = busServer.getWeather(location, "metric:v2");
        RxJavaUtils.getInstance().toSubscribeNormal(observable, observer);
    }

    public void getForecast(Observer observer, String location) {
        Observable observable = busServer.getForecast(location);
        RxJavaUtils.getInstance().toSubscribeNormal(observable, observer);
    }


    /**
     * 搜索线路api
     *
     * @param observer 获取数据
     * @param search   搜索命令
     */
    public void searchLine(Observer observer, BusSearchCommand search) {
        Observable observable = busServer.searchLine(search);
        RxJavaUtils.getInstance().toSubscribeNormal(observable, observer);

    }

    public void getVicinity(Observer observer, BusVicinityCommand command) {
        Observable observable = busServer.getVicinity(command);
        RxJavaUtils.getInstance().toSubscribeNormal(observable, observer);
    }

    /**
     * 获取线路信息
     *
     * @param observer
     * @param lineID
     * @param <T>
     */
    public <T> void getLineInfo(Observer<T> observer, String lineID) {
        // getLineInfoApi posts lineID as a form field to lineInfo.php and emits the response body
        // as a raw String rather than a CommonResult.
        Observable observable = busServer.getLineInfoApi(lineID);
        RxJavaUtils.getInstance().toSubscribeOriginal(observable, observer);
    }

    /**
     * 获取线路信息
     *
     * @param observer
     * @param <T>
     */
    public <T> void getLineInfoPageHtml(Observer<T> observer, String lineID, String roline) {
        // Sends a GET to lineInfo.php with lineID and roLine as query parameters, and the observer
        // receives the page as a String.
        Observable observable = busServer.getLineInfo(lineID, roline);
        RxJavaUtils.getInstance().toSubscribeOriginal(observable, observer);
    }

    public void getLineInfo(Observer observer, BusLineInfoCommand lineInfoCommand) {
        // This overload posts the command as a JSON body to api/bus/getLineInfo and yields a
        // CommonResult wrapping LineInfoBean2.
        Observable observable = busServer.getLineInfo(lineInfoCommand);
        RxJavaUtils.getInstance().toSubscribeOriginal(observable, observer);
    }

    public void getStationInfo(Observer observer, BusStationInfoCommand stationInfoCommand) {
        Observable observable = busServer.getStationInfo(stationInfoCommand);
        RxJavaUtils.getInstance().toSubscribeOriginal(observable, observer);
    }

    /**
     * 获取签名
     *
     * @param str 字符串
     * @return 签名
     */
    private String getSign(String str) {
        return MD5HashUtil.sign(str);
    }
}
