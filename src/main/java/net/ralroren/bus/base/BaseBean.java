package net.ralroren.bus.base;

/**
 * Base of list beans. The flag is set by the code, not sent by the server; a bean that Gson
 * builds (through the no-arg constructor) reads 1, so lists skip only beans made with flag 0.
 */
public class BaseBean {

    private transient int _flag;

    public BaseBean() {
        this(1);
    }

    public BaseBean(int flag) {
        _flag = flag;
    }

    public int get_flag() {
        return _flag;
    }
}
