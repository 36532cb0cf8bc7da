/*
 * Fetches data for the bus line detail screen and stores favourite lines, keeping no state of its
 * own. Two methods hand a URL and a SendData callback straight to HttpManger for an OkHttp GET or
 * POST. Two others go through BusApi and report to an RxJava Observer: the HTML page comes from
 * BaseConstant.HTTP_URL and the structured line info from BaseApi.ONLINE_URL. Saving a favourite
 * builds a CollectionBusLineEntity on a pool thread and emits one boolean to the caller's observer
 * through RxJavaUtils.
 */
package net.ralroren.bus.ui.activity.bus.businfo.mvc;

import android.content.Context;

import io.reactivex.Observer;

import net.ralroren.base.db.manager.CollectionManager;
import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.network.HttpManger;
import net.ralroren.base.network.SendData;
import net.ralroren.base.utils.ThreadFactory;
import net.ralroren.base.utils.rxutils.RxJavaUtils;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.bus.base.BaseApi;
import net.ralroren.bus.contstant.BaseConstant;
import net.ralroren.bus.db.CollectionBusLineEntity;
import net.ralroren.bus.ui.activity.bus.api.BusApi;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.LineInfoBean2;
import net.ralroren.bus.ui.activity.bus.businfo.mvc.command.BusLineInfoCommand;
import net.ralroren.bus.ui.activity.bus.utils.DeviceUtil;

import okhttp3.RequestBody;

public class LineModel extends MvpBaseModel {

    /**
     * Overload taking a full URL; the reply reaches the SendData callback, not an Observer.
     */
    public void getLineInfo(String url, SendData callback, Context context) {
        HttpManger.useOkHttpGet(url, callback, context);
    }

    public void getLineRealTimeInfo(String url, RequestBody requestBody, SendData callback, Context context) {
        HttpManger.useOkHttpPost(url, requestBody, callback, context);
    }

    /**
     * 获取线路详情页面的HTML数据
     */
    public void getLinePageHtml(Observer<String> observer, String guid, String way) {
        BusApi.getInstance(BaseConstant.HTTP_URL).getLineInfoPageHtml(observer, guid, way);
    }

    /**
     * The request body is a BusLineInfoCommand carrying this device's id and the line guid, so
     * every lookup sends both.
     */
    public void getLineInfo(Observer<CommonResult<LineInfoBean2>> observer, String guid) {
        BusLineInfoCommand command = new BusLineInfoCommand();
        command.setDeviceId(DeviceUtil.getDeviceId());
        command.setGuid(guid);
        // 使用在线服务器API
        BusApi.getInstance(BaseApi.ONLINE_URL).getLineInfo(observer, command);
    }

    /**
     * 在线程池中保存收藏线路，结果通过observer返回
     */
    public void saveCollection(Observer observer, String name, String guid, String way) {
        // The database insert runs on the shared pool, off the caller's thread, so the observer is
        // the only way the result comes back.
        ThreadFactory.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                CollectionBusLineEntity entity = new CollectionBusLineEntity();
                entity.setLName(name);
                entity.setGUid(guid);
                entity.setLDirection(way);
                // Success means insert returned a value above zero; zero or a negative value is
                // reported as false.
                boolean result = CollectionManager.getInstance().insert(entity) > 0;
                RxJavaUtils.getInstance().just(result, observer);
            }
        });
    }
}
