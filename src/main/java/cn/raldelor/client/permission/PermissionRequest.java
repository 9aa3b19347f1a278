/*
 * Lets a callback resume, with process(), or abandon, with cancel(), a paused permission request.
 */
package cn.raldelor.client.permission;

public interface PermissionRequest {

    void process();

    void cancel();
}
