package net.ralroren.base.framwork.mvpbase.view;

/**
 * Base of every MVP view: receives a failure text to show.
 */
public interface MvpView {
    void getError(String msg);
}
