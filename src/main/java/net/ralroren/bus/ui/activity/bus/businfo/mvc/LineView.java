/*
 * Callbacks through which LinePresenter hands line detail results to the screen: parsed HTML
 * lines, a LineInfoBean2 and the outcome of saving a favourite.
 */
package net.ralroren.bus.ui.activity.bus.businfo.mvc;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.database.bean.LineInfoBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.LineInfoBean2;

/**
 * 线路详情页面
 */
public interface LineView extends MvpView {
    @Deprecated
    void getLineInfo(List<LineInfoBean> list);

    void getLineInfo(LineInfoBean2 bean);

    void saveCollection(boolean state);
}
