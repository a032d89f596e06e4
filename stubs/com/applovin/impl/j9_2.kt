// Stand-in for an AppLovin SDK helper (com.applovin.impl), which is not on Maven Central: the string
// helper R8 outlined there, as androidx.lifecycle.e1_2 calls it.
package com.applovin.impl

object j9_2 {

    /**
     * Appends [first] and then [second] to [builder] and returns the whole text.
     */
    @JvmStatic
    fun j(builder: StringBuilder, first: String, second: String): String =
        builder.append(first).append(second).toString()
}
