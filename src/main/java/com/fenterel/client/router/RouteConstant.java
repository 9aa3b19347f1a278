package com.fenterel.client.router;

/**
 * Declares no members, so it holds no route constants.
 */
public final class RouteConstant {
}
