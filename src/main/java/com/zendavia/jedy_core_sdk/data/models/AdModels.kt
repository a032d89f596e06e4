package com.zendavia.jedy_core_sdk.data.models

/**
 * The ad layer's names for the result family. An ad slot's state is a DataResult: IdleResult
 * before any load (or once a failed load may be retried), LoadingResult, SuccessResult holding the
 * loaded ad, ErrorResult.
 */
typealias AdEventType = DataResult
typealias AdState = DataResult
typealias AdLoaded = SuccessResult

/** Nothing loaded or loading yet. */
object IdleResult : DataResult()

/** Whether the user gets ads: FREE until a purchase is reported, then PREMIUM. */
enum class AccessLevel {
    FREE,
    PREMIUM,
}
