package com.fenterel.client.imp;

/**
 * Declares no methods; implementing it adds no obligations.
 */
public interface OnOrdersBindDataListener {
}
