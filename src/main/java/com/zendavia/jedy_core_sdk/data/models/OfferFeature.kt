package com.zendavia.jedy_core_sdk.data.models

/**
 * One offer entry: an icon id, a title and a premium-only flag.
 */
data class OfferFeature(
    val icon: Int,
    val title: String,
    val premiumOnly: Boolean,
)
