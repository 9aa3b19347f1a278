/*
 * Carries one shop's leaderboard flags and their URLs as a Java-serializable value.
 */
package com.fenterel.client.entity

import java.io.Serializable

/**
 * The two URLs may be null and default to empty strings.
 */
data class LeaderBoardEntity(
    val shopId: String,
    val leaderboardLocalFlag: Int,
    val leaderboardQueueFlag: Int,
    val cityId: Int,
    val manageShopId: Int,
    val localFlagUrl: String? = "",
    val queueFlagUrl: String? = ""
): Serializable
