package com.amap.location.signal.impl.sysgnss;

/**
 * Final and empty: it declares no members and cannot be subclassed.
 */
public final class SystemWifiManager$$ExternalSyntheticApiModelOutline0 {
}
