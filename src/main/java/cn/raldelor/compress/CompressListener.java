/*
 * Receives one result per image, then one notice after the last.
 */
package cn.raldelor.compress;

/**
 * Desc: 异步压缩的回调方法
 */

public interface CompressListener<T> {

    void onTakeCompress(boolean status, T target, long size, Exception e);

    void onFinished();

}
