/*
 * Keeps one lazily created bus over a PublishSubject: post pushes an object to the current
 * subscribers, and a subscriber receives only what is posted after it subscribes.
 */
package net.ralroren.base.utils.rxutils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: posted objects reach every current subscriber of toObservable().
 */
public class RxBus {

    private static volatile RxBus instance;
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
