package app.billing

/** A purchase as the app sees it: bought (and acknowledged), waiting for payment, or not bought. */
enum class PurchaseState {
    PURCHASED,
    PENDING,
    NOT_PURCHASED,
}
