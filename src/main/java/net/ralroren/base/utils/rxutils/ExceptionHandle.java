package net.ralroren.base.utils.rxutils;

import net.ralroren.base.utils.log.MyLog;

/**
 * Logs a request's failure and hands the same Throwable on to the observer.
 */
public class ExceptionHandle {

    public static Throwable handleException(Throwable e) {
        MyLog.e("request failed: " + e);
        return e;
    }
}
