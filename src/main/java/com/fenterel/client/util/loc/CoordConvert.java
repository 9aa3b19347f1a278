package com.fenterel.client.util.loc;

/**
 * Declares no members and holds no state.
 */
public class CoordConvert {
}
