package com.fenterel.client.util.toast;

/**
 * 已过期的Toast
 *
 */
@Deprecated
public class Toast {
}
