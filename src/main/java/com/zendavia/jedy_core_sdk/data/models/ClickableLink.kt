/*
 * Holds a piece of link text and the URL it opens.
 */
package com.zendavia.jedy_core_sdk.data.models

data class ClickableLink(
    val clickableText: String,
    val url: String
)
