/*
 * Holds two fixed event key strings, one for home screen clicks, one for queries.
 */
package net.ralroren.bus.contstant;

/**
 * Umeng statics constant
 */
public class UmengConstant {
    public static final String HOMEACTIVITY_EVENT_KEY = "HOMEACTIVITY_ONCLICK";

    public static final String HOMEACTIVITY_QUERY_KEY = "HOMEACTIVITY_QUERY_KEY";
}
