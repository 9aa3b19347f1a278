package com.fenterel.client.evnet;

/**
 * 选择城市成功的Event
 */
public class CityChangedEvent {
}
