/*
 * Declares an empty interface that has no methods and adds no behavior.
 */
package cn.raldelor.hybrid.api;

public interface JSBasePush {
}
