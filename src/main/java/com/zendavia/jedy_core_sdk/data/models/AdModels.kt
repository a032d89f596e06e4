/*
 * Defines the SDK's idle ad-slot state and the ad-free access level.
 */
package com.zendavia.jedy_core_sdk.data.models

/**
 * Nothing loaded or loading yet: an ad slot's state before any load, or once a failed load may be
 * retried.
 */
object IdleResult : DataResult()

/** Whether the user gets ads: FREE until a purchase is reported, then PREMIUM. */
enum class AccessLevel {
    FREE,
    PREMIUM,
}
