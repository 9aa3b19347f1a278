package cn.raldelor.report;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 上报数据序列化用的Gson
 */
final class GsonHelper {

    private GsonHelper() {
    }

    static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
