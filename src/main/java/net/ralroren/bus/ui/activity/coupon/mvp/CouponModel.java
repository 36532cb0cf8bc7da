/*
 * Forwards each coupon request to a new CouponApi bound to BaseApi.ONLINE_URL and passes the
 * presenter's Observer through, so results go straight back to it; the model keeps no state
 * between calls.
 */
package net.ralroren.bus.ui.activity.coupon.mvp;

import io.reactivex.Observer;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.ui.activity.coupon.api.CouponApi;

public class CouponModel extends MvpBaseModel {


    public void getCouponDetail(Observer observer, String keyword, String type, String page, String pageSize, int isNow, int isPerson){
        CouponApi.getInstance(BaseApi.ONLINE_URL).getCouponDetail(observer, keyword,type,page,pageSize,isNow,isPerson);
    }

    public void getCouponType(Observer observer){
        CouponApi.getInstance(BaseApi.ONLINE_URL).getCouponType(observer);
    }
}
