/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.fenterel.client.bean2;

public interface CommonQueueOrderBean {
}
