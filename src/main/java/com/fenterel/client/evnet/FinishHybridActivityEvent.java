package com.fenterel.client.evnet;

/**
 * 结束一切页面, 除了MainActivity, 即结束HybridActivity
 */
public class FinishHybridActivityEvent {
}
