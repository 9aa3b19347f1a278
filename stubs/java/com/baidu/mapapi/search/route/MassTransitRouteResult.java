/*
 * Stand-in for the Baidu map SDK, which no registry here serves: the answer to a route search of a kind the app never starts.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    public MassTransitRouteResult(ERRORNO error) {
        super(error);
    }
}
