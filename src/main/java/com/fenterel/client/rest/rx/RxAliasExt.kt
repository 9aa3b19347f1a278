package com.fenterel.client.rest.rx

import com.fenterel.client.bean2.Response

import io.reactivex.Observable

// Other names the app's screens use for the helpers of RxExt.kt; each one does what its twin does.

/** Same as doOnSuccess. */
fun <T> Observable<Response<T>>.doOnData(success: (data: T?) -> Unit = {}): Observable<Response<T>> = doOnSuccess(success)

/** Same as doOnSuccess. */
fun <T> Observable<Response<T>>.success(success: (data: T?) -> Unit = {}): Observable<Response<T>> = doOnSuccess(success)

/** Same as doOnSuccess. */
fun <T> Observable<Response<T>>.onResult(success: (data: T?) -> Unit = {}): Observable<Response<T>> = doOnSuccess(success)

/** Same as doOnFailed. */
fun <T> Observable<Response<T>>.doOnFail(failed: (response: Response<*>) -> Unit = { _ -> }): Observable<Response<T>> = doOnFailed(failed)

/** Same as doOnFailed. */
fun <T> Observable<Response<T>>.failure(failed: (response: Response<*>) -> Unit = { _ -> }): Observable<Response<T>> = doOnFailed(failed)

/** Same as doOnFailed. */
fun <T> Observable<Response<T>>.onFailed(failed: (response: Response<*>) -> Unit = { _ -> }): Observable<Response<T>> = doOnFailed(failed)

/** Same as doOnFinished. */
fun <T> Observable<Response<T>>.finish(finished: () -> Unit = {}): Observable<Response<T>> = doOnFinished(finished)

/** Same as doOnFinished. */
fun <T> Observable<Response<T>>.onFinally(finished: () -> Unit = {}): Observable<Response<T>> = doOnFinished(finished)
