/*
 * Defines the SDK's single stored record of counters, timestamps and the user's rating. Every
 * field has a default, so a stored document that lacks some fields still decodes, with those
 * fields at their defaults. The record is never changed in place: each PreferenceUpdate receives
 * the current value and returns a copy.
 */
package com.zendavia.jedy_core_sdk.data.models

import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDateTime

/**
 * The SDK's stored document (DataStore "preferences.pb"). Slots 1, 2, 13 and 14 are the dates that
 * app.preferences.PreferencesUpdater replaces by position.
 */
@Serializable
data class Preferences(
    @Serializable(with = LocalDateTimeSerializer::class) val interstitialLastTimeShown: LocalDateTime? = null,
    @Serializable(with = LocalDateTimeSerializer::class) val appFirstLaunchTime: LocalDateTime? = null,
    val displayRateUsSessionCounter: Int = 0,
    val firstOfferLaunch: Boolean = false,
    val homeActivityLaunched: Boolean = false,
    val offerOneTimeStartSessionCounter: Int = 0,
    val offerPageLaunchCountDayOne: Int = 0,
    val offerPageLaunchCountDayTwo: Int = 0,
    val offerPageLaunchCountDayThree: Int = 0,
    val userRating: RateUsResult? = null,
    val postponedLaunchRoutSessions: Int = 0,
    val appOpenAdGivenAdsUnitIds: Int = 0,
    @Serializable(with = LocalDateTimeSerializer::class) val offerOneTimeEndTime: LocalDateTime? = null,
    // Never shown reads as shown long ago.
    @Serializable(with = LocalDateTimeSerializer::class) val offerPageLastLaunchTime: LocalDateTime = LocalDateTime.of(1970, 1, 1, 0, 0),
    val bannerAdGivenAdsUnitIds: Int = 0,
    val interstitialAdGivenAdsUnitIds: Int = 0,
    val nativeAdGivenAdsUnitIds: Int = 0,
    val rewardAdGivenAdsUnitIds: Int = 0,
    val rewardInterstitialAdGivenAdsUnitIds: Int = 0,
)

/**
 * A suspending transform from the current record to its replacement, for example {
 * it.copy(userRating = result) } in SendClickListener.
 */
typealias PreferenceUpdate = suspend (Preferences) -> Preferences
