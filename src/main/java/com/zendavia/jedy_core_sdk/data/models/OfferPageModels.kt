/*
 * Models what an offer page observes: values from its update streams, and a product state whose
 * details stay null until billing reports the product.
 */
package com.zendavia.jedy_core_sdk.data.models

/**
 * One value of an offer page's update streams (purchase state, product details).
 */
sealed class PurchaseUpdate

/**
 * Nothing reported yet: the page keeps what its layout shows.
 */
object NoPurchaseUpdate : PurchaseUpdate()

/**
 * A reported value: a PurchaseState on the purchase-state stream, the store's SkuDetails on the
 * product stream.
 */
data class PurchaseStateUpdate(val state: Any) : PurchaseUpdate()

/**
 * What an offer page knows about the product it sells. details is the store's SkuDetails once
 * billing has reported it, null before.
 */
sealed class ProductState {
    /**
     * Only Loaded overrides this, so every other state reads null without storing a field.
     */
    open val details: Any?
        get() = null
}

/**
 * Billing has not reported the product: still loading, or the query failed.
 */
object ProductNotLoaded : ProductState()

/**
 * The product as billing reported it.
 */
data class Loaded<T>(override val details: T) : ProductState()
