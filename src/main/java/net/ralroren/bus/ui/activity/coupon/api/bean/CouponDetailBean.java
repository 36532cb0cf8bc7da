/*
 * Holds one coupon item as returned by the coupon detail query. Every field is a string, including
 * prices, counts and the end time, and the class only stores and returns them.
 */
package net.ralroren.bus.ui.activity.coupon.api.bean;

import net.ralroren.bus.base.BaseBean;

public class CouponDetailBean extends BaseBean {
    /**
     * goodsIdName : 商品名称
     * oldPrice : 商品原价
     * salesVolume : 销量
     * couponFaceValue : 卷面值
     * goodsImgUrl : 图片Url
     * goodsFirstType : 优惠券类型
     * couponLaveNum : 优惠卷数量
     * couponEndTime : 优惠卷结束时间
     */

    private String goodsIdName;
    /**
     * Numbers such as the price are kept as text, so any arithmetic or sorting on them needs
     * parsing first, and a non-numeric value will fail at that point.
     */
    private String oldPrice;
    private String salesVolume;
    private String couponFaceValue;
    /**
     * goodsDetailUrl and goodsSpreadUrl are not described in the field list above; like the other
     * fields, they are only stored here.
     */
    private String goodsDetailUrl;
    private String goodsSpreadUrl;
    private String goodsImgUrl;
    private String goodsFirstType;
    private String couponLaveNum;
    private String couponEndTime;

    /**
     * The no-argument constructor leaves every field null, so each getter returns null until its
     * setter has been called.
     */
    public CouponDetailBean(){}

    /**
     * Passes flag to BaseBean unchanged; what the flag selects is decided there, not here.
     */
    public CouponDetailBean(int flag){
        super(flag);
    }

    public String getGoodsIdName() {
        return goodsIdName;
    }

    public void setGoodsIdName(String goodsIdName) {
        this.goodsIdName = goodsIdName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getCouponFaceValue() {
        return couponFaceValue;
    }

    public void setCouponFaceValue(String couponFaceValue) {
        this.couponFaceValue = couponFaceValue;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public String getGoodsFirstType() {
        return goodsFirstType;
    }

    public void setGoodsFirstType(String goodsFirstType) {
        this.goodsFirstType = goodsFirstType;
    }

    public String getCouponLaveNum() {
        return couponLaveNum;
    }

    public void setCouponLaveNum(String couponLaveNum) {
        this.couponLaveNum = couponLaveNum;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getGoodsSpreadUrl() {
        return goodsSpreadUrl;
    }

    public void setGoodsSpreadUrl(String goodsSpreadUrl) {
        this.goodsSpreadUrl = goodsSpreadUrl;
    }
}
