/*
 * Base observer that shows the global waiting dialog when a subscription starts and closes it on
 * error or completion; onNext is left to subclasses.
 */
package net.ralroren.base.utils.rxutils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.wight.wait.WaitUtil;

public abstract class AbsObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        MyLog.e("onSubscribe");
        //显示全局加载中
        WaitUtil.showWaitDialog();
    }


    /**
     * Subclasses that override onError must call super, or the waiting dialog stays open after a
     * failure.
     */
    @Override
    public void onError(Throwable e) {
        //关闭加载中
        WaitUtil.dismissDlg();
    }

    @Override
    public void onComplete() {
        MyLog.e("onComplete");
        //关闭加载中
        WaitUtil.dismissDlg();
    }
}
