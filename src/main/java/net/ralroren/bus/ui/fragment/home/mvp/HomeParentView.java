/*
 * Common view contract for HomeView and HomeFragmentView; it declares no methods itself.
 */
package net.ralroren.bus.ui.fragment.home.mvp;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface HomeParentView extends MvpView {

}
