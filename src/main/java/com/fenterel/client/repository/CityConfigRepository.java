/*
 * Fetches the city configuration from the REST API on an IO thread and delivers each response on
 * the Android main thread. Before subscribers see a response, it updates the CityConfigBean cache
 * as a side effect.
 */
package com.fenterel.client.repository;

import com.fenterel.client.bean2.CityConfigBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.rest.Rest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CityConfigRepository {

    public Observable<Response<CityConfigBean>> loadData() {
        return Rest.api().getCityConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(r -> {
                    // errno 0 caches the returned data, errno 35 saves null to the cache, and any
                    // other errno leaves the cache untouched. Because doOnNext follows observeOn,
                    // these cache writes run on the main thread.
                    if (r.getErrno() == 0) {
                        CityConfigBean.onSaveCache(r.getData());
                    } else if (r.getErrno() == 35) {
                        CityConfigBean.onSaveCache(null);
                    }
                });
    }

}
