/*
 * Presenter typed on HomeParentView, so it can drive either home view subtype; it adds nothing
 * beyond the base constructor.
 */
package net.ralroren.bus.ui.fragment.home.mvp;

import android.content.Context;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;

public class HomePresenter extends MvpBasePresenter<HomeParentView> {
    public HomePresenter(Context context) {
        super(context);
    }

}
