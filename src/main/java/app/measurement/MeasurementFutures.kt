/*
 * Declares three asynchronous measurement operations, registering an attribution source,
 * registering a trigger and reading the API status, each returning a ResultFuture. The companion's
 * factory picks a platform implementation from the ad-services extension version. It tries the API
 * 33 extension first, then the API 31 extension on S or S_V2 devices. It returns null when neither
 * path yields a manager.
 */
package app.measurement

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import extensions.ExtensionsApi31
import extensions.ExtensionsApi33
import futures.ResultFuture
import measurementapi.MeasurementManagerApi
import measurementimpl.MeasurementImplLoader
import measurementimpl.MeasurementManagerImpl

/**
 * 管理Measurement服务的接口类，用于发起一些Measurement服务操作，目前支持以下功能：
 * - 获取 Measurement 服务当前的状态。
 * - 注册广告触发器。
 * - 注册广告来源。
 */
abstract class MeasurementFutures() {

    /**
     * 注册广告来源。
     */
    abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ResultFuture

    /**
     * 注册广告的触发器。
     */
    abstract fun registerTrigger(trigger: Uri): ResultFuture

    /**
     * 返回 Measurement 服务的当前状态。
     */
    abstract fun getMeasurementApiStatus(): ResultFuture

    companion object {

        private const val TAG = "MeasurementManager"

        /**
         * Example: on API 34 with extension version 4, the first check fails, and since the SDK is
         * not S or S_V2 the second version is 0, so the result is null. On S with version 9 or
         * higher, the loader is tried instead, and a missing library class is caught, logged and
         * treated as no manager.
         */
        @JvmStatic
        fun create(context: Context): MeasurementManagerSession? {
            var manager: MeasurementManagerApi? = null
            // The version is computed here only for logging and again below for the decision; both
            // read the same source.
            Log.d(TAG, "AdServicesInfo.version=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ExtensionsApi33.instance.adServicesVersion() else 0}")
            val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ExtensionsApi33.instance.adServicesVersion() else 0
            when {
                version >= 5 -> {
                    manager = MeasurementManagerImpl(context, 1)
                }
                else -> {
                    // This inner value shadows the outer version and is used only in this branch.
                    val version = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S ||
                            Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2
                    ) ExtensionsApi31.instance.adServicesVersion() else 0
                    if (version >= 9) {
                        val loader = MeasurementImplLoader(context, 0)
                        manager = try {
                            loader.invoke(context)
                        } catch (e: NoClassDefFoundError) {
                            Log.d(TAG, "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                                    (if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S ||
                                            Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2
                                    ) ExtensionsApi31.instance.adServicesVersion() else 0))
                            null
                        } as MeasurementManagerApi?
                    }
                }
            }

            // Wraps the chosen manager in a session; callers must handle null when measurement is
            // unavailable.
            return if (manager != null)
                MeasurementManagerSession(manager)
            else null
        }
    }
}
