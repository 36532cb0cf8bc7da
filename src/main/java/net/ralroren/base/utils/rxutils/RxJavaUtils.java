/*
 * Runs Observables on RxJava schedulers, doing the work on the io scheduler and delivering results
 * on the Android main thread. Both subscribe methods route the stream through ErrorTransformer,
 * which passes successful items through unchanged and replaces any error with the Throwable from
 * ExceptionHandle.handleException.
 */
package net.ralroren.base.utils.rxutils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import net.ralroren.base.utils.rxutils.result.CommonResult;

public class RxJavaUtils {
    private static volatile RxJavaUtils rxjavaUtils;
    /**
     * One transformer instance serves every call; it holds no state, so sharing it across
     * subscriptions works.
     */
    private static ErrorTransformer transformer = new ErrorTransformer<>();

    private RxJavaUtils() {
    }

    public static RxJavaUtils getInstance() {
        if (rxjavaUtils == null) {
            rxjavaUtils = new RxJavaUtils();
        }

        return rxjavaUtils;
    }

    /**
     * 标准化RXjava线程管理
     */
    public <T> void toSubscribeNormal(Observable<CommonResult<T>> cObservable, Observer<CommonResult<T>> subscriber) {
        // compose comes after subscribeOn, so the mapping and error conversion also run on the io
        // thread; only delivery to the subscriber moves to the main thread.
        cObservable
                .subscribeOn(Schedulers.io())
                .compose(transformer)
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 原生RXjava线程管理
     */
    public <T> void toSubscribeOriginal(Observable<T> cObservable, Observer<T> subscriber) {
        cObservable
                .subscribeOn(Schedulers.io())
                .compose(transformer)
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 不涉及耗时操作RXjava线程管理
     */
    public void just(Object o, Observer subscriber) {
        // There is no subscribeOn here, so the value is emitted on the subscribing thread and then
        // delivered to the subscriber on the main thread.
        Observable.just(o)
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    private static class ErrorTransformer<T> implements ObservableTransformer {

        @Override
        public ObservableSource apply(Observable upstream) {
            // map comes before onErrorResumeNext, so an exception thrown while mapping is
            // converted as well.
            return upstream.map(new HandleFuc<T>())  //只对请求成功的结果进行转换
                    .onErrorResumeNext(new HttpResponseFunc<T>());//对服务器异常或网络异常的情况进行转换
        }
    }

    /**
     * 错误拦截
     */
    public static class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            // The error is not swallowed: the stream still ends with onError, now carrying the
            // converted Throwable.
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }

    /**
     * 成功后结果处理：原样返回结果
     */
    public static class HandleFuc<T> implements Function<T, T> {

        @Override
        public T apply(T response) throws Exception {
            return response;
        }
    }
}
