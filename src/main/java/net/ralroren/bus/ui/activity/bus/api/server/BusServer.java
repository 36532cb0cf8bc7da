package net.ralroren.bus.ui.activity.bus.api.server;

import io.reactivex.Observable;

import java.util.List;

import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.bus.ui.activity.bus.api.bean.NoticeBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.BusNameBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.LineInfoBean2;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.NearbyBusBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.StationInfoDetailBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherForecastBean;
import net.ralroren.bus.ui.activity.bus.businfo.mvc.command.BusLineInfoCommand;
import net.ralroren.bus.ui.activity.bus.search.mvp.command.BusSearchCommand;
import net.ralroren.bus.ui.activity.bus.station.mvp.BusStationInfoCommand;
import net.ralroren.bus.ui.fragment.home.mvp.command.BusVicinityCommand;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service interface. All paths here are relative to the base url given to BusApi.
 */
public interface BusServer {

    /**
     * The announcement request sends a single query parameter named "abc".
     */
    @GET("api/notice/home")
    Observable<CommonResult<NoticeBean>> getAnnouncement(@Query("abc") String url);

    /**
     * 获取当前天气
     *
     * @param location 地址
     * @param unit     单位
     * @return 请求体
     */
    @GET("v2/YOUR_API_TOKEN/{location}/realtime.json")
    Observable<CommonResult<WeatherBean>> getWeather(@Path("location") String location, @Query("unit") String unit);


    /**
     * 天气预报
     *
     * @param location 经纬度
     * @return 天气预报
     */
    @GET("v2/YOUR_API_TOKEN/{location}/forecast.json")
    Observable<CommonResult<WeatherForecastBean>> getForecast(@Path("location") String location);


    /**
     * 搜索线路
     *
     * @param search 搜索命令
     * @return 线路实体
     */
    @POST("api/bus/searchLine")
    Observable<CommonResult<List<BusNameBean>>> searchLine(@Body BusSearchCommand search);

    /**
     * 获取附近线路信息
     *
     * @param command 获取的数据
     * @return 返回附近线路数据的网络请求
     */
    @POST("api/bus/getVicinity")
    Observable<CommonResult<List<NearbyBusBean>>> getVicinity(@Body BusVicinityCommand command);

    /**
     * 获取线路信息
     * @return 线路信息
     */
    @POST("api/bus/getLineInfo")
    Observable<CommonResult<LineInfoBean2>> getLineInfo(@Body BusLineInfoCommand command);

    /**
     * 获取站点信息
     *
     * @param command 公交站点信息
     * @return 站点信息
     */
    @POST("api/bus/getStationInfo")
    Observable<CommonResult<StationInfoDetailBean>> getStationInfo(@Body BusStationInfoCommand command);

    /**
     * Has the same name as the POST getLineInfo above. This overload is a GET with query
     * parameters and returns the body as a raw String, not a CommonResult.
     */
    @GET("lineInfo.php")
    Observable<String> getLineInfo(@Query("lineID") String lineID, @Query("roLine") String roline);

    /**
     * The line id is sent as a form-encoded field, not as JSON, to the same page as the GET above.
     */
    @FormUrlEncoded
    @POST("lineInfo.php")
    Observable<String> getLineInfoApi(@Field("lineID") String lineID);
}
