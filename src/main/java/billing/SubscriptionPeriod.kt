package billing

/**
 * The subscription periods an offer page can name, each with the ISO 8601 period the store
 * reports for it (SkuDetails.subscriptionPeriod).
 */
enum class SubscriptionPeriod(val period: String) {
    /**
     * Matched as plain strings, so P4W and P1M stay distinct entries even though their lengths are
     * close.
     */
    WEEK("P1W"),
    FOUR_WEEKS("P4W"),
    MONTH("P1M"),
    THREE_MONTHS("P3M"),
    SIX_MONTHS("P6M"),
    YEAR("P1Y")
}
