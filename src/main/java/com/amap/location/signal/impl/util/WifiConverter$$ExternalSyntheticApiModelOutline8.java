/*
 * Declares an empty public final class; its body holds no members.
 */
package com.amap.location.signal.impl.util;

public final class WifiConverter$$ExternalSyntheticApiModelOutline8 {
}
