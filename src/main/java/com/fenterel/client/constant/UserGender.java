package com.fenterel.client.constant;

/**
 * 用户性别常量
 */
public class UserGender {
}
