/*
 * An immutable row that ParsesHomeData.parseHtmlStationToLineInfo fills from a row's first four td
 * cells, in constructor order. A cell missing from the row arrives as an empty string, never null.
 */
package net.ralroren.bus.database.bean;

/**
 * One line row of the older station page.
 */
public class StationInfoBean {

    private String lineName;
    private String lineGuid;
    private String direction;
    private String stopsAway;

    public StationInfoBean(String lineName, String lineGuid, String direction, String stopsAway) {
        this.lineName = lineName;
        this.lineGuid = lineGuid;
        this.direction = direction;
        this.stopsAway = stopsAway;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineGuid() {
        return lineGuid;
    }

    public String getDirection() {
        return direction;
    }

    public String getStopsAway() {
        return stopsAway;
    }
}
