/*
 * Payload for a failed JSBridge call, tagged with the hybrid type. The error field is generic, so
 * each caller chooses its shape, such as the nested Error holding module, method, callback and
 * parameters.
 */
package com.fenterel.client.report.bean.hybrid;

import com.fenterel.client.report.bean.LogData;

import java.io.Serializable;
import java.util.Map;

public class HybridLogData<T> extends LogData implements Serializable {

    // JSBridge参数缺失
    public static final String HYBRID_ERROR = "hybrid_error";

    //方法调用有异常
    public static final String HYBRID_EVALUATE_JS_EXCEPTION = "hybrid_evaluate_js_exception";

    //url
    public String url;
    //error
    public T error;
    //错误信息
    public String errorMsg;

    public HybridLogData() {
        super(HYBRID);
    }

    /**
     * Returns the same constant that the constructor already passes up, so the type reads as
     * hybrid whatever the base field holds.
     */
    @Override
    public String getType() {
        return HYBRID;
    }

    /**
     * One possible shape for the error field. Its constants are the codes it can carry.
     */
    public static class Error implements Serializable {
        //请求失败，请稍后重试
        public static final String ERROR = "hybrid_error";
        //参数错误
        public static final String PARAM_ERROR = "hybrid_param_error";
        //无效的方法
        public static final String INVALID_METHOD = "hybrid_invalid_method";
        //无法完成的调用
        public static final String CANNOT_COMPLETED = "hybrid_cannot_completed";

        public Map<String, Object> apiParams;
        //模块
        public String moudle;
        //方法
        public String method;
        //调用来源
        public String callback;
        //错误信息
        public String error;
    }
}
