/*
 * Holds a location and a list of Daily entries, neither exposed by accessors; toString prints
 * both.
 */
package net.ralroren.bus.ui.activity.bus.api.bean.weather;

import java.util.List;

/**
 * The forecast for a location, one entry per day.
 */
public class WeatherForecastBean {

    private String location;
    private List<Daily> daily;

    @Override
    public String toString() {
        // The list's text is built from each Daily's own toString, so every day shows its date,
        // skycon, max and min.
        return "WeatherForecastBean{location='" + location + "', daily=" + daily + "}";
    }

    public static class Daily {
        private String date;
        private String skycon;
        private double max;
        private double min;

        @Override
        public String toString() {
            return "Daily{date='" + date + "', skycon='" + skycon + "', max=" + max + ", min=" + min + "}";
        }
    }
}
