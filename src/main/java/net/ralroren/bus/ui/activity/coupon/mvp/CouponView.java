/*
 * Callbacks the presenter uses to deliver results: coupon items for the detail query, and wrapped
 * type names for the type query.
 */
package net.ralroren.bus.ui.activity.coupon.mvp;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponDetailBean;
import net.ralroren.bus.ui.activity.coupon.api.bean.CouponTypeBean;

public interface CouponView extends MvpView {

    void getCouponDetail(List<CouponDetailBean> beans);
    void getCouponType(List<CouponTypeBean> beans);
}
