/*
 * Wraps the coupon endpoints. A Retrofit service is created from the base API's client for the
 * given URL. Each method builds its request and hands the resulting Observable, together with the
 * caller's Observer, to the shared RxJava subscribe helper.
 */
package net.ralroren.bus.ui.activity.coupon.api;

import io.reactivex.Observable;
import io.reactivex.Observer;

import net.ralroren.base.utils.rxutils.RxJavaUtils;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.ui.activity.coupon.api.bean.response.CouponDetailResponse;
import net.ralroren.bus.ui.activity.coupon.api.server.CouponServer;

public class CouponApi extends BaseApi {

    CouponServer couponServer=null;

    public CouponApi(String url){
        super(url);
        // Uses the retrofit field inherited from BaseApi, so that field must be ready once
        // super(url) returns.
        couponServer=retrofit.create(CouponServer.class);
    }

    public static CouponApi getInstance(String url){
        return new CouponApi(url);
    }

    public void getCouponDetail(Observer observer,String keyword,String type,String page,String  pageSize,int isNow,int isPerson){
        CouponDetailResponse response=new CouponDetailResponse();
        response.setKeyWord(keyword);
        response.setPageSize(pageSize);
        response.setType(type);
        response.setPage(page);
        // The ints are sent as strings, so 1 becomes "1" and 0 becomes "0".
        response.setIsNow("" + isNow);
        response.setIsPerson("" + isPerson);
        Observable observable=couponServer.getCouponDetail(response);
        RxJavaUtils.getInstance().toSubscribeNormal(observable,observer);
    }

    public void getCouponType(Observer observer){
        Observable observable=couponServer.getCouponType();

        RxJavaUtils.getInstance().toSubscribeNormal(observable,observer);
    }


}
