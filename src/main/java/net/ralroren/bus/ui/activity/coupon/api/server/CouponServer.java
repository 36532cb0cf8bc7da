/*
 * Declares the two coupon endpoints for Retrofit. One is a POST whose body is the filled request
 * object and which returns a list of coupon items; the other is a GET that returns plain type
 * names. Both are wrapped in CommonResult.
 */
package net.ralroren.bus.ui.activity.coupon.api.server;

import io.reactivex.Observable;

import java.util.List;

import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponDetailBean;
import net.ralroren.bus.ui.activity.coupon.api.bean.response.CouponDetailResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CouponServer {

    @POST("api/coupon/query/detail/type")
    Observable<CommonResult<List<CouponDetailBean>>> getCouponDetail(@Body CouponDetailResponse response);

    @GET("api/coupon/query/type")
    Observable<CommonResult<List<String>>> getCouponType();
}
