/*
 * Defines the sealed states of a load, which callers can match exhaustively.
 */
package com.zendavia.jedy_core_sdk.data.models

/** Loading / Success / Error result of a load; an ad slot's state also starts as IdleResult. */
sealed class DataResult

object LoadingResult : DataResult()

/**
 * data may be null when a load succeeds without a value.
 */
data class SuccessResult(val data: Any?) : DataResult()
