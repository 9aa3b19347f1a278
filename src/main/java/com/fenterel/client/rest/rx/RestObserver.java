package com.fenterel.client.rest.rx;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.UserLogoutLogUtil;
import com.fenterel.client.util.UserUtil2;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a RestApi reply: errno 0 goes to onSuccess with the data, any other errno to
 * onFailed, and a failed call to onError. onStart runs when the subscription starts.
 */
public abstract class RestObserver<T> implements Observer<Response<T>>, Disposable {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onStart();
    }

    public void onStart() {
    }

    @Override
    public void onNext(Response<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData(), response.getErrmsg());
        } else {
            onFailed(response);
        }
    }

    public abstract void onSuccess(T data, String message);

    /**
     * A reply with errno not 0. By default it goes on to onFailure.
     */
    public void onFailed(Response response) {
        onFailure(response);
    }

    /**
     * Default handling of a reply with errno not 0: a session timeout (12) logs the user out and
     * opens the login screen, 35 shows nothing, and any other errno shows errmsg.
     */
    public void onFailure(Response response) {
        if (response.isSessionTimeout()) {
            UserLogoutLogUtil.saveLogoutLog(PJComApp.getInstance(), 2);
            UserUtil2.logout();
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                UserLoginActivity.launch(activity);
            }
        } else if (response.getErrno() != 35 && !TextUtils.isEmpty(response.getErrmsg())) {
            ToastCompat.makeText(PJComApp.getInstance(), response.getErrmsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Default handling of a call that failed: a network failure shows "网络无效"; the error is
     * printed either way.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof IOException && PJComApp.getInstance() != null) {
            ToastCompat.makeText(PJComApp.getInstance(), "网络无效", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Stops the call; no callback runs afterwards.
     */
    @Override
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * True once the call was stopped; lets a CompositeDisposable hold the observer.
     */
    @Override
    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }
}
