package com.fenterel.client.util.hook;

/**
 * Declares no members and holds no state.
 */
public class HookManager {
}
