/*
 * Maps a failed Rx stream of Retrofit responses back into a failure. It prints the stack trace in
 * debug builds and reports the throwable to the API log helper. It then re-emits the same
 * throwable, so the stream still ends in error.
 */
package com.fenterel.client.rest.rx.functions;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.fenterel.client.report.bean.api.ApiLogDataHelper;
import com.fenterel.client.rest.rx.exceptions.IOException;
import com.fenterel.client.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

public class HandleErrorFunction<T> implements Function<Throwable, ObservableSource<? extends Response<T>>> {

    @Override
    public ObservableSource<? extends Response<T>> apply(Throwable throwable) throws Exception {
        if(Logger.debug) {
            throwable.printStackTrace();
        }
        // The first branch is taken only for this package's IOException, the one type that carries
        // the failed request; every other throwable is reported with no request.
        if(!(throwable instanceof  HttpException)
                && !(throwable instanceof JsonIOException)
                && !(throwable instanceof JsonParseException)
                && !(throwable instanceof JsonSyntaxException)
                && (throwable instanceof IOException)) {
            ApiLogDataHelper.extractReportInfo(((IOException)throwable).getRequest(), null, throwable);
        } else {
            ApiLogDataHelper.extractReportInfo(null, null, throwable);
        }
        // Returning an error source rather than a fallback keeps the failure visible to
        // subscribers after it has been reported.
        return Observable.error(throwable);
    }
}
