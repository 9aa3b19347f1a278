/*
 * Passes each Retrofit response through unchanged, first reporting it to the API log helper when
 * the body's class is exactly the app's Response bean and its errno is nonzero.
 */
package com.fenterel.client.rest.rx.functions;

import com.fenterel.client.report.bean.api.ApiLogDataHelper;

import io.reactivex.functions.Function;

import retrofit2.Response;

public class HandleApiErrorFunction<T> implements Function<Response<T>, Response<T>> {
    @Override
    public Response<T> apply(Response<T> t) throws Exception {
        // The class test uses ==, so a subclass of the Response bean is never reported here.
        if(t.body() != null && t.body().getClass() == com.fenterel.client.bean2.Response.class && ((com.fenterel.client.bean2.Response)t.body()).getErrno() != 0) {

            ApiLogDataHelper.extractReportInfo(t.raw().request(), t, null);
        }
        return t;
    }
}
