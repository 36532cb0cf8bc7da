package net.ralroren.bus.ui.activity.bus.api.bean.bus;

/**
 * The station part of StationInfoDetailBean.
 */
public class InfoBean {

    private String sName;
    private String sCode;

    public String getsName() {
        return sName;
    }
}
