package net.ralroren.bus.ui.activity.bus.station.mvp;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.database.bean.StationInfoBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.StationInfoDetailBean;

/**
 * Two getStationInfo overloads: the list form serves the deprecated HTML path, and the bean form
 * serves the station detail request.
 */
public interface StationInfoView extends MvpView {

    /**
     * (已废弃)获取html数据，解析
     * @param list
     */
    void getStationInfo(List<StationInfoBean> list);

    /**
     * 关于站点的详情，包含站点名，经纬度等数据
     * @param stationInfoBean
     */
    void getStationInfo(StationInfoDetailBean stationInfoBean);

}
