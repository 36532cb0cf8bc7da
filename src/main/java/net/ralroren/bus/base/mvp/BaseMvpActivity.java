package net.ralroren.bus.base.mvp;

import android.os.Bundle;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.base.page.NewBaseActivity;

/**
 * NewBaseActivity with a presenter. The presenter is made on first use, so fields that
 * createPresenter reads (set in getLayoutId) are ready by then; the activity is its view.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpBasePresenter<V>> extends NewBaseActivity {

    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPermission();
    }

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView((V) this);
        }
        return presenter;
    }

    /**
     * Runs at creation, once the screen is set up; screens that need permissions override it.
     */
    protected void initPermission() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
