package com.fenterel.client.evnet;

/**
 * 常客分享入口
 */

public class JCDoShareEvent {

}
