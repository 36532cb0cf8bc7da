/*
 * A base fragment whose hooks follow the platform order. onCreate decides retention, onCreateView
 * inflates and wires the views, onViewCreated loads data, and onDestroy detaches the presenter
 * only if one was ever made. Subclasses supply the layout, the view setup, the data load, the
 * presenter and the retention choice.
 */
package net.ralroren.bus.base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;

/**
 * Fragment with a presenter: inflates getLayoutId, calls initView on the root view, then
 * initData once the view exists. The presenter is made on first use, like BaseMvpActivity's.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpBasePresenter<V>> extends Fragment {

    private P presenter;
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract P createPresenter();

    public abstract boolean shouldInstanceBeRetained();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the presenter, across a configuration
        // change instead of being built again.
        setRetainInstance(shouldInstanceBeRetained());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. The view is kept in rootView for findViewById.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after initView, so the views that initView looked up are ready for initData.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reading the field instead of calling getPresenter keeps onDestroy from building a
        // presenter only to detach it.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Valid only once onCreateView has set rootView. Before that, rootView is null and this throws
     * NullPointerException.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            // The cast is unchecked, so the subclass must itself implement V for the presenter to
            // get a real view.
            presenter.attachView((V) this);
        }
        return presenter;
    }
}
