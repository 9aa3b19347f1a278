/*
 * Payload for one failed API call, tagged with the API type. ApiLogDataHelper fills its request,
 * response and error fields, and the constants below are the prefixes of errorMsg.
 */
package com.fenterel.client.report.bean.api;

import com.fenterel.client.report.bean.LogData;

import java.io.Serializable;
import java.util.Map;

public class ApiLogData extends LogData implements Serializable {

    //RequestException
    public static final String ERROR_MSG_REQ_EX = "request_exception";

    //API返回errno异常
    public static final String ERROR_MSG_RESP_EX = "api_response_exception";

    //返回数据解析异常
    public static final String ERROR_MSG_DATA_ERROR = "api_response_exception_dataError";


    public String url;
    public Map<String, Object> headers;//请求头
    public Map<String, Object> params;//请求参数
    public Map<String, Object> response;//返回结果
    /**
     * Holds either the error text or an HttpStatus object, whichever ApiLogDataHelper chose.
     */
    public Object error;//错误原因
    public String errorMsg;//错误

    public ApiLogData() {
        super(API);
    }
}
