package com.fenterel.client.rest.rx.adapter;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.rest.rx.exceptions.IOException;
import com.fenterel.client.rest.rx.exceptions.NetWorkException;
import com.fenterel.client.rest.rx.functions.HandleApiErrorFunction;
import com.fenterel.client.rest.rx.functions.HandleErrorFunction;
import com.fenterel.client.util.NetWork;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets RestApi methods return {@code Observable<T>}. Subscribing runs the call on the subscribing
 * thread (callers pick it with subscribeOn) and emits the reply body once. A non-2xx status fails
 * with {@link HttpException}, a call that can't reach the server with the package's
 * {@link IOException} (which keeps the request), and no network at all with
 * {@link NetWorkException}. Replies with errno not 0 and every failure are reported through
 * HandleApiErrorFunction and HandleErrorFunction.
 */
public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {

    private RxJava2CallAdapterFactory() {
    }

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Observable<Object> adapt(Call<Object> call) {
                return new CallObservable<>(call)
                        .map(new Function<Response<Object>, Response<Object>>() {
                            @Override
                            public Response<Object> apply(Response<Object> response) {
                                if (!response.isSuccessful()) {
                                    throw new HttpException(response);
                                }
                                return response;
                            }
                        })
                        .map(new HandleApiErrorFunction<Object>())
                        .onErrorResumeNext(new HandleErrorFunction<Object>())
                        .map(new Function<Response<Object>, Object>() {
                            @Override
                            public Object apply(Response<Object> response) {
                                return response.body();
                            }
                        });
            }
        };
    }

    /**
     * Executes a clone of the call for each subscriber; disposing cancels it.
     */
    static final class CallObservable<T> extends Observable<Response<T>> {
        private final Call<T> originalCall;

        CallObservable(Call<T> originalCall) {
            this.originalCall = originalCall;
        }

        @Override
        protected void subscribeActual(Observer<? super Response<T>> observer) {
            final Call<T> call = originalCall.clone();
            CallDisposable disposable = new CallDisposable(call);
            observer.onSubscribe(disposable);
            if (disposable.isDisposed()) {
                return;
            }
            boolean terminated = false;
            try {
                PJComApp app = PJComApp.getInstance();
                if (app != null && !new NetWork(app).isAvailable()) {
                    throw new NetWorkException("网络无效");
                }
                Response<T> response;
                try {
                    response = call.execute();
                } catch (java.io.IOException e) {
                    throw new IOException(e, call.request());
                }
                if (!disposable.isDisposed()) {
                    observer.onNext(response);
                }
                if (!disposable.isDisposed()) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposable.isDisposed()) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }
    }

    private static final class CallDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
