// Stand-in for Google Play Billing Library 4 (not the real library): SkuDetailsParams.
package com.android.billingclient.api

/** The SKUs of one type to look up. */
class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {

    class Builder internal constructor() {
        private var skusList: List<String> = emptyList()
        private var skuType: String = ""

        fun setSkusList(skusList: List<String>): Builder = apply { this.skusList = skusList.toList() }

        fun setType(type: String): Builder = apply { this.skuType = type }

        /**
         * Accepts a missing type or list here; the real build() throws for either.
         */
        fun build(): SkuDetailsParams = SkuDetailsParams(skusList, skuType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
