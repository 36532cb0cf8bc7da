/*
 * String flags carried by StatisticsEventBean events to trigger page pause and resume tracking.
 */
package net.ralroren.event.umeng.constant;

/**
 * <br>
 * ClassName:   Constant
 */
public class Constant {
    
    public static final String ONPAUSE = "onpause";
    
    public static final String ONRESUME = "onresume";
    
    
}
