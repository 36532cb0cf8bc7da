/*
 * Holds one line's detail in private fields that only getters expose; the class itself never
 * assigns them. toString prints every field, and the stop list's text comes from each
 * StandInfoBean's own toString.
 */
package net.ralroren.bus.ui.activity.bus.api.bean.bus;

import java.util.List;

/**
 * A line's detail: its fields and its stops in order.
 */
public class LineInfoBean2 {

    private String lGuid;
    private String lName;
    private String lDirection;
    private String lStartTime;
    private String lEndTime;
    private List<StandInfoBean> standInfo;

    public String getlGuid() {
        return lGuid;
    }

    public String getlName() {
        return lName;
    }

    public String getlDirection() {
        return lDirection;
    }

    public String getlStartTime() {
        return lStartTime;
    }

    public String getlEndTime() {
        return lEndTime;
    }

    public List<StandInfoBean> getStandInfo() {
        return standInfo;
    }

    @Override
    public String toString() {
        // A null stop list prints as "null" here, because string concatenation turns a null
        // reference into that text.
        return "LineInfoBean2{lGuid='" + lGuid + "', lName='" + lName + "', lDirection='" + lDirection
                + "', lStartTime='" + lStartTime + "', lEndTime='" + lEndTime + "', standInfo=" + standInfo + "}";
    }
}
