package net.ralroren.bus.ui.activity.bus.api.bean.bus;

/**
 * One line at a station: distince is how many stops away the next bus is (-1: no count, then
 * distinceStr holds the server's text).
 */
public class ListBean {

    private String guid;
    private String lName;
    private String lDirection;
    private int distince;
    private String distinceStr;

    public String getGuid() {
        return guid;
    }

    public String getLName() {
        return lName;
    }

    public String getLDirection() {
        return lDirection;
    }

    public int getDistince() {
        return distince;
    }

    public String getDistinceStr() {
        return distinceStr;
    }
}
