/*
 * Base RxJava observer that only logs subscription, error and completion through MyLog; subclasses
 * supply onNext.
 */
package net.ralroren.base.utils.rxutils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import net.ralroren.base.utils.log.MyLog;

/**
 * Like AbsObserver, without the wait dialog.
 */
public abstract class AbsObserverNotDlg<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        MyLog.e("onSubscribe");
    }

    /**
     * The error is only logged; a subclass that must react to failures overrides this.
     */
    @Override
    public void onError(Throwable e) {
        MyLog.e("onError " + e);
    }

    @Override
    public void onComplete() {
        MyLog.e("onComplete");
    }
}
