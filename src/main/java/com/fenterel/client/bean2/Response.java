package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * The envelope of every reply of the app's backend: {"errno": 0, "errmsg": "...", "data": ...}.
 * errno 0 means success; 12 means the session timed out.
 */
public class Response<T> implements Serializable {

    private int errno;
    private String errmsg;
    private T data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    public boolean isSessionTimeout() {
        return errno == 12;
    }

    /**
     * errno 35: the request succeeded but there is nothing to show (an empty list).
     */
    public boolean isEmpty() {
        return errno == 35;
    }

    @Override
    public String toString() {
        return "Response{" +
                "errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + data +
                '}';
    }
}
