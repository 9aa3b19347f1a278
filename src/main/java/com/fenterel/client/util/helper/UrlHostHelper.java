package com.fenterel.client.util.helper;

/**
 * Declares no members and holds no state.
 */
public class UrlHostHelper {
}
