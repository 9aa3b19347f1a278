package cn.raldelor.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 埋点数据序列化用的Gson
 */
public final class GsonHelper {

    private GsonHelper() {
    }

    public static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
