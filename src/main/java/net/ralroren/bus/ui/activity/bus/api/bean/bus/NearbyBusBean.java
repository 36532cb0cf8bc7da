package net.ralroren.bus.ui.activity.bus.api.bean.bus;

/**
 * One line at a station near the location: id is the line's guid, distance a text like "120米".
 */
public class NearbyBusBean {

    private String id;
    private String lName;
    private String stationInfo;
    private String distance;

    public String getId() {
        return id;
    }

    public String getlName() {
        return lName;
    }

    public String getStationInfo() {
        return stationInfo;
    }

    public String getDistance() {
        return distance;
    }
}
