package com.fenterel.client.bean2.discovery

import java.io.Serializable

/**
 * 关注返回
 */
data class AttentResult(val followed:Int) : Serializable {}
