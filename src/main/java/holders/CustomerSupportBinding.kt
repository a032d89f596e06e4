/*
 * Keeps the support screen's views in untyped slots, so each reader must cast a slot to its view
 * type.
 */
package holders

/**
 * View binding of layout activity_customer_support, as four slots: [first] the ad container
 * (adLayout), [second] the back arrow, [third] the Send button, [fourth] the root.
 */
class CustomerSupportBinding {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
}
