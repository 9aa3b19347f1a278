/*
 * Declares a public class that has no fields or methods.
 */
package cn.raldelor.hybrid.core.util;

public class UriToFileUtils {
}
