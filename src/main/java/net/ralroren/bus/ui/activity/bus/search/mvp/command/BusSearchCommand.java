package net.ralroren.bus.ui.activity.bus.search.mvp.command;

/**
 * JSON body of the line search: the device and the typed name.
 */
public class BusSearchCommand {

    private String deviceId;
    private String name;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
