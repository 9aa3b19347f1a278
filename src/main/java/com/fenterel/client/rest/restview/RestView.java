/*
 * Contract shared by RestActivity and RestFragment: registering destroy listeners, plus default
 * handlers for request exceptions and server-reported failures.
 */
package com.fenterel.client.rest.restview;

import com.fenterel.client.bean2.Response;

public interface RestView {

    void addOnRestViewDestroyListener(OnRestViewDestroyListener listener);

    void removeOnRestViewDestroyListener(OnRestViewDestroyListener listener);

    void onRestErrorDefaultHandle(Exception e);

    void onRestFailedDefaultHandle(Response response);

}
