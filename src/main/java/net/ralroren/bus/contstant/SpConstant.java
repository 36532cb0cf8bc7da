/*
 * Holds one stored-setting key, whose value equals its own constant name.
 */
package net.ralroren.bus.contstant;

public class SpConstant {
    public static final String SETTING_IS_UPDATE = "SETTING_IS_UPDATE";
}
