/*
 * Empty DecorCallback implementation with no members, visible only within this package.
 */
package com.fenterel.client.util;

class SpanHelper$SpanBuilder$10 implements SpanHelper.SpanBuilder.DecorCallback {}
