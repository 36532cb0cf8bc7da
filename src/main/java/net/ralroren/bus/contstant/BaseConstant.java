/*
 * Shared string constants: a base web address, a relative endpoint path, a menu key, a success
 * status code and two app keys with a secret.
 */
package net.ralroren.bus.contstant;

public class BaseConstant {
    public static String HTTP_URL = "http://bus.2500.tv/";
    public static String HTTP_URL_REAL_TIME = "api_line_status.php";
    public static String PAGE_MENU = "menuItem";

    public static final String SUCCESS = "2000";
    public static final String WHEATER_APP_CODE = "YOUR_WEATHER_APP_CODE";
    public static final String ALIBAICUAN_APP_KEY="YOUR_ALIBAICHUAN_APP_KEY";
    public static final String ALIBAICUAN_APPSECRET="YOUR_ALIBAICHUAN_APP_SECRET";
}
