package com.zendavia.jedy_core_sdk.data.models

/**
 * Loading / Success / Error result of a load. The SDK's files name these states in several ways;
 * the aliases below are those names.
 */
sealed class DataResult

object LoadingResult : DataResult()

data class SuccessResult(val data: Any?) : DataResult()

typealias LoadState<T> = DataResult
typealias ProductLoaded<T> = SuccessResult
typealias Success = SuccessResult
