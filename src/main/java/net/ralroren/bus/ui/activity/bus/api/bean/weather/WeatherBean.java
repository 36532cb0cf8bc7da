/*
 * Three private fields with no getters or setters; only toString reads them, printing all three in
 * one string.
 */
package net.ralroren.bus.ui.activity.bus.api.bean.weather;

/**
 * The weather now at a location.
 */
public class WeatherBean {

    private String location;
    private String skycon;
    private double temperature;

    @Override
    public String toString() {
        return "WeatherBean{location='" + location + "', skycon='" + skycon + "', temperature=" + temperature + "}";
    }
}
