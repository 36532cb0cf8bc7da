package net.ralroren.bus.ui.fragment.home.mvp.command;

/**
 * JSON body of the nearby-lines query: the device, the position and the "more" flag.
 */
public class BusVicinityCommand {

    private String deviceId;
    private String lat;
    private String lng;
    private String more;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
