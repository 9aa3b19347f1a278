/*
 * Empty final class; it declares no constants or other members.
 */
package cn.raldelor.report;

public final class BDConstant {
}
