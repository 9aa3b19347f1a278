/*
 * Declares an empty public class with no fields or methods.
 */
package cn.raldelor.library.util;

public class RemoveNullKeyValue {
}
