/*
 * Holds the payload of the station-info request, which BusServer wraps in CommonResult: the
 * station's own details, a favorite flag and the lines serving the station. It is a plain holder
 * with no logic, and callers read the three parts through the getters.
 */
package net.ralroren.bus.ui.activity.bus.api.bean.bus;

import java.util.List;

public class StationInfoDetailBean {

    /**
     * info : {"sName":"狮山广场","sAddress":"长城东路与天池路交叉口向东20米南侧","lonWgs84":"120.684807","latWgs84":"31.329852","sCode":"5e0942ef-766e-4319-8ae4-fd1c0950d176"}
     * isFavorite : 0
     * lines : [{"sNumByRLineSStr":"7","sNumByRLineEStr":"11","lNameLeft":"自狮山广场至胥城广场","lGuidLeft":"79f90038-2415-49b6-86b1-958432f095eb","lDirectionLeft":"上行","lNameRight":"自胥城广场至狮山广场","lGuidRight":"c41560e4-21c5-4de8-9a89-2de934a0ef7f","lDirectionRight":"下行"},{"sNumByRLineSStr":"8","sNumByRLineEStr":"7","lNameLeft":"自新区汽车站至横山坞西","lGuidLeft":"fda981f3-9e37-423b-900b-b8428a1c8d8d","lDirectionLeft":"上行","lNameRight":"自横山坞西至新区汽车站","lGuidRight":"e4aaaad1-2359-4cd0-af5b-db03d4a98c9d","lDirectionRight":"下行"},{"sNumByRLineSStr":"9","sNumByRLineEStr":"7","lNameLeft":"自新区北亭至瑞兴大道","lGuidLeft":"0fa7ef3a-1385-4d7b-88af-cc15bb384f4e","lDirectionLeft":"上行","lNameRight":"自瑞兴大道至新区北亭","lGuidRight":"b85064d9-a926-451f-a1c0-114d16087e20","lDirectionRight":"下行"},{"sNumByRLineSStr":"-","sNumByRLineEStr":"-","lNameLeft":"自高新区雅戈尔东至火车站","lGuidLeft":"74ac3c90-bf7c-4c90-9d4f-895966b134ce","lDirectionLeft":"上行","lNameRight":"自火车站至高新区雅戈尔东","lGuidRight":"e6e2458f-b3c5-4318-9889-f7c093c50f09","lDirectionRight":"下行"}]
     */

    private InfoBean info;
    /**
     * Kept as an int, since the sample payload sends it as the number 0 rather than a boolean.
     */
    private int isFavorite;
    /**
     * Each sample entry pairs the two directions of one route (left and right names, guids and
     * directions) with sNumByRLineSStr and sNumByRLineEStr strings that hold either digits or '-',
     * so code parsing them as numbers has to allow for '-'.
     */
    private List<ListBean> lines;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public List<ListBean> getLines() {
        return lines;
    }

    public void setLines(List<ListBean> lines) {
        this.lines = lines;
    }

}
