/*
 * Upload contract, created by class name, so implementations need a public no-argument
 * constructor.
 */
package cn.raldelor.report;

import java.io.IOException;

public interface IReportServer {
    /**
     * 此方法是运行在线程中，因此此方法的响应效率不影响业务线程
     */
    boolean requestServer(String tag, String data) throws IOException;
}
