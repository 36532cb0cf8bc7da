/*
 * A write-only request body: six string setters and no getters, so this class never reads its
 * values back.
 */
package net.ralroren.bus.ui.activity.coupon.api.bean.response;

/**
 * JSON body of the coupon detail query; the flags and paging travel as strings.
 */
public class CouponDetailResponse {

    private String keyWord;
    private String type;
    /**
     * page and pageSize are strings, so a caller with numbers must turn them into text before
     * setting them.
     */
    private String page;
    private String pageSize;
    private String isNow;
    private String isPerson;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setIsNow(String isNow) {
        this.isNow = isNow;
    }

    public void setIsPerson(String isPerson) {
        this.isPerson = isPerson;
    }
}
