/*
 * Share targets; ShareBean maps scene ints 0 to 2 onto the first three constants.
 */
package cn.raldelor.hybrid.core.client.social;

public enum PlatformType {

    WX_FRIEND,
    WX_CILCLE,
    WX_FAVORITE,
    SIAN,
    TENCENT
}
