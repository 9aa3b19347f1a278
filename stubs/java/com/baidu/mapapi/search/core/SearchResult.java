/*
 * Stand-in for the Baidu map SDK, which no registry here serves: the outcome of a search; error says whether it found anything.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
