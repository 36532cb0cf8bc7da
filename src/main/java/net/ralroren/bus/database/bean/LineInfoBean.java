/*
 * An immutable row that ParsesHomeData.parseHtmlLineInfoV2 fills from a row's first four td cells,
 * in constructor order. A cell missing from the row arrives as an empty string, never null.
 */
package net.ralroren.bus.database.bean;

/**
 * One stop row of the older line page.
 */
public class LineInfoBean {

    private String stopName;
    private String stopCode;
    private String busNumber;
    private String arrivalTime;

    public LineInfoBean(String stopName, String stopCode, String busNumber, String arrivalTime) {
        this.stopName = stopName;
        this.stopCode = stopCode;
        this.busNumber = busNumber;
        this.arrivalTime = arrivalTime;
    }

    public String getStopName() {
        return stopName;
    }

    public String getStopCode() {
        return stopCode;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }
}
