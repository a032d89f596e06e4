// Stand-in for androidx.webkit's WebView glue (WebViewGlueCommunicator / WebViewCompat), which is not
// on this build's class path: only the call com.bumptech.glide.c_2 uses.
package z2

import android.os.Build
import android.webkit.WebView

object WebViewUtils {

    /**
     * Returns the class loader of the installed WebView implementation.
     */
    @JvmStatic
    fun getWebViewClassLoader(): ClassLoader? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return WebView.getWebViewClassLoader()
        }
        // Before API 28 the loader is that of the provider object WebViewFactory hands out.
        val getProvider = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getProvider")
        getProvider.isAccessible = true
        return getProvider.invoke(null)!!.javaClass.classLoader
    }
}
