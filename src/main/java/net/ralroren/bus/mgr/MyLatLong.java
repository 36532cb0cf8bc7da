package net.ralroren.bus.mgr;

/**
 * One location fix, in degrees.
 */
public class MyLatLong {
    public double Latitude;
    public double longitude;
}
