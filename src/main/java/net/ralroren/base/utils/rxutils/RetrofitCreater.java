/*
 * Builds Retrofit instances for a base URL. Both share the OkHttp builder from
 * OkHttpClientBuilderCreate and the RxJava2 call adapter, so service methods return Observables.
 * They differ only in the converter factory: Gson or ToStringConverterFactory.
 */
package net.ralroren.base.utils.rxutils;

import net.ralroren.base.network.OkHttpClientBuilderCreate;
import net.ralroren.base.utils.rxutils.converter.ToStringConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each call builds a new OkHttpClient from the shared builder and a new Retrofit, so callers
 * should keep the result instead of creating one per request. getInstances() runs first, before
 * getBuilder() is read.
 */
public class RetrofitCreater {
    /**
     * 标准retrofit，使用Gson解析返回数据
     */
    public static Retrofit createRetrofit(String baseUrl) {
        //OkHttpClientBuilderCreate初始化
        OkHttpClientBuilderCreate.getInstances();
        //网络访问层
        return new Retrofit.Builder()
                .client(OkHttpClientBuilderCreate.getBuilder().build())
                .baseUrl(baseUrl)
                //使用RxJava2
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //使用Gson解析
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 原生retrofit，使用自定义转换器
     */
    public static Retrofit createOriginalRetrofit(String baseUrl) {
        //OkHttpClientBuilderCreate初始化
        OkHttpClientBuilderCreate.getInstances();
        //网络访问层
        return new Retrofit.Builder()
                .client(OkHttpClientBuilderCreate.getBuilder().build())
                .baseUrl(baseUrl)
                //使用RxJava2
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //原生自定义ToStringConverterFactory
                .addConverterFactory(new ToStringConverterFactory())
                .build();
    }
}
