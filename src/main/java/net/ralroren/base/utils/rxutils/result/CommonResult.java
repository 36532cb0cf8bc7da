package net.ralroren.base.utils.rxutils.result;

/**
 * The backend's reply: a code ("2000" on success), a message and the result.
 */
public class CommonResult<T> {
    private String code;
    private String msg;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CommonResult{code='" + code + "', msg='" + msg + "', result=" + result + "}";
    }
}
