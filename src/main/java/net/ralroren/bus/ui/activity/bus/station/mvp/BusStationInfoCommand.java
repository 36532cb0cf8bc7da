package net.ralroren.bus.ui.activity.bus.station.mvp;

/**
 * JSON body of the station detail query: the device and the station's code.
 */
public class BusStationInfoCommand {

    private String deviceId;
    private String noteGuid;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNoteGuid(String noteGuid) {
        this.noteGuid = noteGuid;
    }
}
