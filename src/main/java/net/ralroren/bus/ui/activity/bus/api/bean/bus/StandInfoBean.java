package net.ralroren.bus.ui.activity.bus.api.bean.bus;

/**
 * One stop of a line; a non-empty inTime marks a bus at this stop.
 */
public class StandInfoBean {

    private String sName;
    private String sCode;
    private String sNumStr;
    private String inTime;

    public String getSName() {
        return sName;
    }

    public String getSCode() {
        return sCode;
    }

    public String getSNumStr() {
        return sNumStr;
    }

    public String getInTime() {
        return inTime;
    }

    @Override
    public String toString() {
        return "StandInfoBean{sName='" + sName + "', sCode='" + sCode + "', sNumStr='" + sNumStr
                + "', inTime='" + inTime + "'}";
    }
}
