/*
 * Declares an interface with no methods, for types to implement.
 */
package cn.raldelor.client.permission;

public interface Callback {

}
