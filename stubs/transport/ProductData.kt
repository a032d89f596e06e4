// Stand-in for Firebase datatransport's ProductData (com.google.android.datatransport), which is not on
// Maven Central: the product an event belongs to.
package transport

class ProductData(val productId: Int?)
