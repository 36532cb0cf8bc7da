package net.ralroren.bus.base;

import net.ralroren.base.utils.rxutils.RetrofitCreater;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance the Api classes create their services from. String bodies go
 * through ToStringConverterFactory (raw text), every other type through Gson.
 */
public class BaseApi {
    /**
     * Host of the app's own server. A setting like BaseConstant.HTTP_URL: it points at the
     * stand-in backend on this machine; change it to reach another host.
     */
    public static String ONLINE_URL = "http://localhost:8090/";
    /**
     * Host of the weather calls; also a setting pointing at the stand-in backend here.
     */
    public static String WEATHER_URL = "http://localhost:8090/";

    protected Retrofit retrofit;

    public BaseApi(String url) {
        retrofit = RetrofitCreater.createOriginalRetrofit(url).newBuilder()
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
