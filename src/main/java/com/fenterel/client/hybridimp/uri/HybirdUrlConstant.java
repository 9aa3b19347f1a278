/*
 * Namespace with two nested holders, ParamsKey and ProtocolValue, which declare no members.
 */
package com.fenterel.client.hybridimp.uri;

public final class HybirdUrlConstant {
    public static final class ParamsKey{
    }

    public static final class ProtocolValue{

    }
}
