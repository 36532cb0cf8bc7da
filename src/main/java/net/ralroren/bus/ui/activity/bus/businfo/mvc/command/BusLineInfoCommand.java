package net.ralroren.bus.ui.activity.bus.businfo.mvc.command;

/**
 * JSON body of the line detail query: the device and the line's guid.
 */
public class BusLineInfoCommand {

    private String deviceId;
    private String guid;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
