/*
 * Starts the two coupon requests through CouponModel and turns each response into a call on the
 * attached CouponView. Each request gets its own Observer. Stream failures go to the base
 * presenter's error(), while successful responses are checked and converted before the view sees
 * them.
 */
package net.ralroren.bus.ui.activity.coupon.mvp;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponDetailBean;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponTypeBean;

public class CouponPresenter extends MvpBasePresenter<CouponView> {

    CouponModel couponModel=null;

    public CouponPresenter(Context context) {
        super(context);
        couponModel=new CouponModel();
    }

    public void getCouponDetail(String keyword,String type,String page,String pageSize,int isNow,int isPerson){
        Observer observer=new Observer<CommonResult<List<CouponDetailBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonResult<List<CouponDetailBean>> result) {
                List<CouponDetailBean> beans = result.getResult();
                // A response whose result list is null is reported to the view as a failure
                // instead of passing null on; an empty list is still delivered as a normal result.
                if (beans==null){
                    getView().getError("请求失败");
                    return;
                }
                getView().getCouponDetail(beans);
            }

            @Override
            public void onError(Throwable e) {
                error();
            }

            @Override
            public void onComplete() {

            }
        };
        couponModel.getCouponDetail(observer,keyword,type,page,pageSize,isNow,isPerson);
    }

    public void getCouponType(){
        Observer observer=new Observer<CommonResult<List<String>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonResult<List<String>> result) {
                List<String> beans = result.getResult();
                List<CouponTypeBean> mBeans=new ArrayList<>();
                // A null list gives the view an empty list rather than null, so the view is called
                // on every successful response.
                if (beans!=null){
                    // Each type name becomes one bean, in order; for example, ["a","b"] yields two
                    // beans with typeName "a" and "b".
                    for (String type:beans){
                        CouponTypeBean bean=new CouponTypeBean();
                        bean.setTypeName(type);
                        mBeans.add(bean);
                    }

                }
                getView().getCouponType(mBeans);
            }

            @Override
            public void onError(Throwable e) {
                error();
            }

            @Override
            public void onComplete() {

            }
        };
        couponModel.getCouponType(observer);
    }
}
