/*
 * Connects the line detail screen to LineModel: each public method builds an observer, passes it
 * to the model and forwards what arrives to the LineView returned by getView(). The HTML route
 * parses the page with ParsesHomeData into a LineInfoBean list. The guid-only route passes on a
 * LineInfoBean2 only when ResponseUtil accepts the CommonResult. The save route passes a boolean.
 * A failure in either fetch calls the base error(), while a failed save never reaches the view.
 */
package net.ralroren.bus.ui.activity.bus.businfo.mvc;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.result.CommonResult;
import net.ralroren.base.utils.rxutils.result.ResponseUtil;
import net.ralroren.bus.database.ParsesHomeData;
import net.ralroren.bus.database.bean.LineInfoBean;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.LineInfoBean2;

public class LinePresenter extends MvpBasePresenter<LineView> {

    private Context context;
    private LineModel lineModel;

    public LinePresenter(Context context) {
        super(context);
        this.context = context;
        lineModel = new LineModel();
    }

    /**
     * Older route: guid and way pick the page, whose whole HTML string is parsed in onNext and
     * sent to the deprecated list callback.
     */
    public void getLineInfo(String guid, String way) {
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                ParsesHomeData data = new ParsesHomeData(s);
                List<LineInfoBean> lines = data.parseHtmlLineInfoV2();
                getView().getLineInfo(lines);
            }

            @Override
            public void onError(Throwable e) {
                error();
            }

            @Override
            public void onComplete() {

            }
        };
        lineModel.getLinePageHtml(observer, guid, way);
    }

    public void getLineInfo(String guid) {
        AbsObserver<CommonResult<LineInfoBean2>> observer = new AbsObserver<CommonResult<LineInfoBean2>>() {
            @Override
            public void onNext(CommonResult<LineInfoBean2> response) {
                MyLog.e("getLineInfo  onNext");
                // A response that ResponseUtil rejects produces neither a view callback nor
                // error(), so the screen hears nothing.
                if (ResponseUtil.isSuccess(response)) {
                    LineInfoBean2 lineInfo2 = response.getResult();
                    getView().getLineInfo(lineInfo2);
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLog.e("getLineInfo  onError ");
                // AbsObserver's own onError handling runs first, then the presenter's error().
                super.onError(e);
                error();
            }
        };
        lineModel.getLineInfo(observer, guid);
    }

    public void saveCollection(String name, String guid, String way) {
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A null emission counts as a failed save and is reported as false.
                boolean data = false;
                if (aBoolean != null) {
                    data = aBoolean;
                }
                getView().saveCollection(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        lineModel.saveCollection(observer, name, guid, way);
    }
}
