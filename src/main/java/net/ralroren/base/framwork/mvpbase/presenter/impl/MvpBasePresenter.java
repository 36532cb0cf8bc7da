package net.ralroren.base.framwork.mvpbase.presenter.impl;

import android.content.Context;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

/**
 * Holds the view between attachView and detachView.
 */
public class MvpBasePresenter<V extends MvpView> {

    private V view;

    public MvpBasePresenter(Context context) {
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * Tells the view (when attached) that the request failed.
     */
    protected void error() {
        if (view != null) {
            view.getError("请求失败");
        }
    }
}
