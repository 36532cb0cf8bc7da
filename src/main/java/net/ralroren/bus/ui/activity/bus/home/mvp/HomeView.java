/*
 * Callbacks that HomePresenter uses to hand the announcement, current weather and forecast results
 * to the home screen. getError, which HomePresenter also calls, comes from MvpView.
 */
package net.ralroren.bus.ui.activity.bus.home.mvp;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.database.bean.SearchLineBean;
import net.ralroren.bus.ui.activity.bus.api.bean.NoticeBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherBean;
import net.ralroren.bus.ui.activity.bus.api.bean.weather.WeatherForecastBean;

public interface HomeView extends MvpView {

    void getNotice(NoticeBean noticeBean);

    void getWeather(WeatherBean weatherBean);

    void getForecast(WeatherForecastBean weatherForecastBeans);

    @Deprecated
    void getTotalLines(List<SearchLineBean> searchLineBeans);

}
