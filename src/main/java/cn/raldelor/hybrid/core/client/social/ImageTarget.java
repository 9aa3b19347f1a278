/*
 * An image source that can be turned into raw bytes.
 */
package cn.raldelor.hybrid.core.client.social;

public interface ImageTarget {

    byte[] convertToByteArray();

}
