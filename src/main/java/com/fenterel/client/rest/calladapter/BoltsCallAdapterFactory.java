package com.fenterel.client.rest.calladapter;

import com.fenterel.client.report.bean.api.ApiLogDataHelper;
import com.fenterel.client.rest.bolts.Task;
import com.fenterel.client.rest.interceptor.ReportInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Invocation;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets RestApi methods return {@code Task<T>}: the call runs on the given executor and the task
 * ends with the reply body, with an {@link HttpException} for a non-2xx status, or with the
 * IOException of the call. Failures and replies whose errno is not 0 are reported through
 * ApiLogDataHelper, with the request as the ReportInterceptor saw it (after the URL rewrite).
 */
public class BoltsCallAdapterFactory extends CallAdapter.Factory {

    private final Executor executor;
    private volatile ReportInterceptor reportInterceptor;

    private BoltsCallAdapterFactory(Executor executor) {
        this.executor = executor;
    }

    public static BoltsCallAdapterFactory createWithExecutor(Executor executor) {
        if (executor == null) {
            throw new NullPointerException("executor == null");
        }
        return new BoltsCallAdapterFactory(executor);
    }

    public void setReportInterceptor(ReportInterceptor reportInterceptor) {
        this.reportInterceptor = reportInterceptor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Task.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Task return type must be parameterized as Task<Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Task<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Task<Object> adapt(final Call<Object> call) {
                return Task.call(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        return execute(call);
                    }
                }, executor);
            }
        };
    }

    private <R> R execute(final Call<R> call) throws IOException {
        final Object invocation = call.request().tag(Invocation.class);
        final Request[] sent = new Request[1];
        ReportInterceptor.OnBeforeProceedListener listener = new ReportInterceptor.OnBeforeProceedListener() {
            @Override
            public void onBefore(Request request) {
                if (invocation != null && request.tag(Invocation.class) == invocation) {
                    sent[0] = request;
                }
            }
        };
        ReportInterceptor interceptor = reportInterceptor;
        if (interceptor != null) {
            interceptor.addOnBeforeProceedListener(listener);
        }
        try {
            Response<R> response = call.execute();
            if (!response.isSuccessful()) {
                HttpException e = new HttpException(response);
                ApiLogDataHelper.extractReportInfo(response.raw().request(), response, e);
                throw e;
            }
            R body = response.body();
            if (body instanceof com.fenterel.client.bean2.Response
                    && ((com.fenterel.client.bean2.Response) body).getErrno() != 0) {
                ApiLogDataHelper.extractReportInfo(response.raw().request(), response, null);
            }
            return body;
        } catch (IOException e) {
            ApiLogDataHelper.extractReportInfo(sent[0] != null ? sent[0] : call.request(), null, e);
            throw e;
        } finally {
            if (interceptor != null) {
                interceptor.removeOnBeforeProceedListener(listener);
            }
        }
    }
}
