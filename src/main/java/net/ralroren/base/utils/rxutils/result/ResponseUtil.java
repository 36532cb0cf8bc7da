package net.ralroren.base.utils.rxutils.result;

import net.ralroren.bus.contstant.BaseConstant;

/**
 * Checks a backend reply.
 */
public class ResponseUtil {

    /**
     * A reply is a success when it is there and its code is BaseConstant.SUCCESS ("2000").
     */
    public static boolean isSuccess(CommonResult result) {
        return result != null && BaseConstant.SUCCESS.equals(result.getCode());
    }
}
