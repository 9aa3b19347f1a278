/*
 * Serves page requests for key-value storage and for the web resource cache. The storage handlers
 * decode their parameters with getParams, run Cache checks one after another and reply through
 * Hybrid, returning at the first failure so that each request gets one reply. Parse, key and
 * empty-data failures use code 102, while size, write, read and delete failures use 101. The
 * numeric prefixes in the messages match values in StorageResultCode.
 */
package cn.raldelor.hybrid.api.controller.storage;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.api.utils.Cache;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.rescache.WebResourceCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储管理
 */

public class StorageController extends Controller<IBaseContainer> {


    /**
     * 设置持久缓存
     */
    @ActionKey("set_storage")
    public void setStorage() {
        // A null result means the request's parameters could not be decoded into SetStorageParams,
        // so it is checked before any field is read.
        SetStorageParams params = getParams(SetStorageParams.class);
        if (params == null) {
            // 本地解析失败
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("本地解析失败").res();
            return;
        }
        // Checks run in a fixed order: key, non-empty data, the 32K per-call limit, then the 4M
        // total. Data that breaks both size limits is therefore reported with the -2 message,
        // since the per-call check comes first.
        if (!Cache.with(getActivity()).isValidKey(params.getKey())) {
            // 校验key
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("-1" + "key不能为空").res();
            return;
        }
        if (!Cache.with(getActivity()).isValidData(params.getData())) {
            // 校验数据
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("data数据不能为空").res();
            return;
        }
        if (!Cache.with(getActivity()).isLess32K(params.getData())) {
            // 校验单次32K限制
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("-2单次存储数据大于32k").res();
            return;
        }
        // The 4M check receives the incoming data, and it runs only after that data is known to be
        // non-empty and under 32K.
        if (!Cache.with(getActivity()).isLess4MAllStorageData(params.getData())) {
            // 校验总量4M限制
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("-3总存储数据大于4M").res();
            return;
        }
        // The write is attempted only after every check has passed. Its boolean result picks
        // either a plain success reply or error 101 with the -4 prefix.
        if (Cache.with(getActivity()).setStorage(params.getKey(), params.getData())) {
            // 进行文件写入
            Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
        } else {
            // 文件写入失败
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("-4文件写入失败").res();
        }
    }

    /**
     * 读取持久缓存
     */
    @ActionKey("get_storage")
    public void getStorage() {
        // Reading reuses SetStorageParams, and only its key is used here.
        SetStorageParams params = getParams(SetStorageParams.class);
        if (params == null) {
            // 本地解析失败
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("本地解析失败").res();
            return;
        }
        if (!Cache.with(getActivity()).isValidKey(params.getKey())) {
            // 校验key
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("-1" + "key不能为空").res();
            return;
        }
        // Existence is checked before reading, so a missing key gets its own reply with code 0,
        // kept apart from a read that fails on an existing file.
        if (!Cache.with(getActivity()).isFileExists(params.getKey())) {
            // 校验文件是否存在
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(0).errorMsg("本地文件不存在").res();
            return;
        }
        String data = Cache.with(getActivity()).getStorage(params.getKey());
        // A null from getStorage for a file known to exist is reported as a read failure.
        if (data == null) {
            // 读取文件失败
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("-4本地读取失败").res();
            return;
        }
        // 返回数据
        GetStorageResult getStorageResult = new GetStorageResult();
        getStorageResult.setData(data);
        Hybrid.with(getWebView()).njResponse(getRequest()).data(getStorageResult).resSuccess();

    }

    /**
     * 获取存储信息
     */
    @ActionKey("get_storage_info")
    public void getStorageInfo() {
        // Takes no parameters and reports the stored keys, the current size and the limit, each
        // read by its own Cache call.
        StorageInfoResult storageInfoResult = new StorageInfoResult();
        storageInfoResult.setKeys(Cache.with(getActivity()).getStorageInfoKeys());
        storageInfoResult.setCurrentSize(Cache.with(getActivity()).getStorageInfoCurrentSize());
        storageInfoResult.setLimitSize(Cache.with(getActivity()).getStorageInfoLimitSize());
        Hybrid.with(getWebView()).njResponse(getRequest()).data(storageInfoResult).resSuccess();
    }


    /**
     * 移除缓存
     */
    @ActionKey("remove_storage")
    public void removeStorage() {
        // Removal goes through the same parse and key checks as set and get, but it needs no data.
        SetStorageParams params = getParams(SetStorageParams.class);
        if (params == null) {
            // 本地解析失败
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("本地解析失败").res();
            return;
        }
        if (!Cache.with(getActivity()).isValidKey(params.getKey())) {
            // 校验key
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102).errorMsg("-1" + "key不能为空").res();
            return;
        }
        // A false result from removeStorage, whatever its cause, is reported as error 101.
        if (Cache.with(getActivity()).removeStorage(params.getKey())) {
            // 删除成功
            Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
        } else {
            // 删除失败
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("删除失败").res();
        }
    }

    /**
     * 清除缓存
     */
    @ActionKey("clear_storage")
    public void clearStorage() {
        // The reply does not depend on the outcome of clearStorage.
        Cache.with(getActivity()).clearStorage();
        Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
    }

    //=======网页缓存========

    /**
     * 获取缓存信息
     */
    @ActionKey("web_resource_cache_info")
    public void webResourceCacheInfo() {
        WebResourceCache cache = Hybrid.getWebResourceCache();
        List<File> allFile = cache.getAllFile();
        List<String> subPaths = new ArrayList<>();
        for (File file : allFile) {
            // Removing the root directory plus one separator leaves a relative path: with root
            // /cache/web, /cache/web/js/app.js becomes js/app.js.
            subPaths.add(file.getPath().replace(cache.getRootDir() + File.separator, ""));
        }
        long size = cache.getCacheSize();
        WebResourceCacheInfoResult cacheInfoResult = new WebResourceCacheInfoResult();
        cacheInfoResult.setSubPaths(subPaths);
        cacheInfoResult.setSize(size);
        Hybrid.with(getWebView()).njResponse(getRequest()).data(cacheInfoResult).resSuccess();
    }

    /**
     * 删除缓存
     */
    @ActionKey("web_resource_cache_clear")
    public void webResourceCacheClear() {
        WebResourceCache cache = Hybrid.getWebResourceCache();
        // The boolean from clearCache picks the reply, and failure is error 101.
        boolean isOK = cache.clearCache();
        if (isOK) {
            Hybrid.with(getWebView()).njResponse(getRequest()).resSuccess();
        } else {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("删除失败").res();
        }
    }


}
