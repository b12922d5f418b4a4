package com.teltevan.avatar.api;

import com.teltevan.avatar.model.base.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class RxTransformers {

    private RxTransformers() {
    }

    /**
     * Runs the request on the io scheduler and hands its result to the main thread, unwrapped
     * from BaseModel. A failed answer becomes an ApiException carrying the server's message.
     */
    public static <T> ObservableTransformer<BaseModel<T>, T> applySchedulers() {
        return new ObservableTransformer<BaseModel<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseModel<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<BaseModel<T>, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(BaseModel<T> model) {
                                if (model.isSuccess()) {
                                    return Observable.just(model.getData());
                                }
                                return Observable.error(new ApiException(model.getMessage()));
                            }
                        });
            }
        };
    }
}
