/*
 * Three scroll states: stopped, moving up, moving down, as plain constants.
 */
package com.fenterel.client.widget.observablescrollview;

/**
 * ScrollView滚动状态
 */
public enum ScrollState {
    STOP, UP, DOWN
}
