package app.thread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.thread.d_2

// UI thread handler
abstract class MainThreadHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        // Main-looper handler wrapper; null when it could not be created
        private val main: d_2? = runCatching {
            // Any failure in the reflective lookup or call is swallowed, leaving main null instead
            // of throwing.
            d_2(createAsyncHandler(Looper.getMainLooper()), false)
        }.getOrNull()

        // Handler.createAsync is looked up reflectively
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            // Throws NoSuchMethodException where createAsync is absent; invoke passes null because
            // the method is static.
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
    }
}
