/*
 * Wraps a failed operation's Throwable as a DataResult, printed as Error.
 */
package com.zendavia.jedy_core_sdk.data.models

data class ErrorResult(val error: Throwable) : DataResult() {
    override fun toString(): String = "Error(error=$error)"
}
