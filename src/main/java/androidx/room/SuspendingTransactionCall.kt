/*
 * Holds two suspend helpers. One picks a SKU from the billing store, classifies it, and emits its
 * fetched details. The other runs a TransactionBlock through the database's connection pool.
 */
package androidx.room

import app.billing.BillingManager
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

internal object SuspendingTransactionCall {
    public suspend fun emitSkuDetails(billing: BillingManager, exclusive: Boolean, flow: FlowCollector<SkuDetails>) {
        val sku = if (exclusive) billing.store.oneTimeDefaultSku() else billing.store.defaultSku()
        // An empty SKU aborts before any fetch.
        if (sku.isEmpty()) {
            throw IllegalStateException("SKU is not set, skipping...")
        }
        // Exclusive requests are always in-app; otherwise a SKU matching oneTimeRegex is in-app,
        // and any other is a subscription.
        val type = if (exclusive || BillingManager.oneTimeRegex.containsMatchIn(sku)) "inapp" else "subs"
        val details = BillingManager.fetchSkuDetails(billing, sku, type)
        flow.emit(details)
    }

    public suspend fun runTransaction(database: RoomDatabase, exclusive: Boolean, tables: Array<String>) {
        database.connectionManager.connectionPool.runInTransaction(false, TransactionBlock(database, exclusive, tables))
    }
}
