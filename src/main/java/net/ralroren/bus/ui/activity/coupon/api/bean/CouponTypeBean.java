package net.ralroren.bus.ui.activity.coupon.api.bean;

/**
 * One entry of the coupon type panel; select marks the chosen one.
 */
public class CouponTypeBean {

    private String typeName;
    private boolean select;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
