package ads.cache

import adcommon.AdConfig
import adcommon.AdFlags
import adcommon.Executors
import adcommon.FeatureFlags
import adcommon.Logger
import adcommon.ResultCallbackWrapper
import adcommon.ServiceCallbackWrapper
import adcommon.ServiceOptions
import admodel.AdResponse
import ads.cache.LoadSuccessCallback
import admodel.ResponseHolder
import admodel.ResponseHolderWrapper
import adsdk.AdClient
import adsdk.AdRequestOptions
import adsdk.AdService
import adsdk.ClientServiceRequest
import adsdk.DeviceInfo
import adsdk.EmptyAdService
import adsdk.ExecutorSet
import adsdk.ListenerWrapper
import adsdk.NativeServiceRequest
import adsdk.NullAdService
import adsdk.RemoteFlags
import adsdk.RequestBuilder
import adsdk.ServiceConfig
import adsdk.ServiceRegistry
import analytics.AnalyticsTracker
import android.os.RemoteException
import android.util.Log
import appctx.AppContext
import crash.CrashLogger
import debug.DebugMode
import app.ui.listeners.XorDecoder
import eventlog.EventSender
import launcher.CoroutineLauncher
import nativetasks.ReportTask
import netcheck.NetCheckConfig
import openad.OpenAdLoader
import app.device.TbaReportTask
import scope.AppScope
import tasks.ClientLoadTask
import app.vpn.service.VpnServiceCallback
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap

abstract class PaymentTaskRunner {

    val values = HashMap<String, String>()
    val fallbackValues = HashMap<String, String>()

    fun getSource(): String {
        return if (VpnServiceCallback.connection.isConnected()) {
            if (VpnServiceCallback.primaryProfile.isUnavailable()) {
                VpnServiceCallback.backupProfile.source
            } else {
                VpnServiceCallback.primaryProfile.source
            }
        } else {
            NetCheckConfig.reportBaseUrl
        }
    }

    fun getEndpoint(): String {
        return if (VpnServiceCallback.connection.isConnected()) {
            if (VpnServiceCallback.primaryProfile.isUnavailable()) {
                VpnServiceCallback.backupProfile.endpoint
            } else {
                VpnServiceCallback.primaryProfile.endpoint
            }
        } else {
            XorDecoder.decode(
                "",
                ""
            )
        }
    }

    fun reportTransaction(key: String, request: LoadSuccessCallback, listener: AdResponse, entry: NetworkEntry) {
        val tracker = AnalyticsTracker.tracker
        if (tracker != null) {
            val bigDecimal = BigDecimal((request.valueMicros / 1E6).toString())
            val currency = Currency.getInstance(
                XorDecoder.decode(
                    "",
                    ""
                )
            )
            val sender = tracker.sender
            if (!CrashLogger.isCrashing(sender)) {
                try {
                    if (!CrashLogger.isCrashing(sender)) {
                        try {
                            if (DebugMode.isEnabled()) {
                                Log.w(EventSender.TAG, "")
                            }
                            sender.logPurchase(bigDecimal, currency, null, false)
                        } catch (th: Throwable) {
                            CrashLogger.handleThrowable(th, sender)
                        }
                    }
                } catch (th2: Throwable) {
                    CrashLogger.handleThrowable(th2, sender)
                }
            }
        }
        val tid = values[key] ?: ""
        val source = getSource()
        val fallback = fallbackValues[key] ?: XorDecoder.decode(
            "",
            ""
        )
        val endpoint = getEndpoint()
        CoroutineLauncher.launch(
            AppScope.instance, null, 0,
            TbaReportTask(
                fallback,
                endpoint, request, listener, entry, key, tid, source, null
            ),
            3, null
        )
    }

    fun dispatchNext(key: String, iterator: Iterator<NetworkEntry>, boolean: Boolean) {
        val typeid = iterator.next()
        val callback = PaymentTaskRunner.DispatchCallback(key, iterator, this, boolean)
        CacheLoader.logInfo(
            XorDecoder.decode(
                "",
                ""
            ) + typeid
        )
        when (typeid.format) {
            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val options = ResponseHolderWrapper.ResponseHolderBuilder()
                val wrapper = ResponseHolderWrapper(options)
                val taskcallback = TaskCallback(key, callback, this, typeid)
                OpenAdLoader.load(appcontext, typeid.network, wrapper, taskcallback)
            }

            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val unitId = typeid.network
                com.google.android.gms.common.internal.cccpo_2.ocx(appcontext, "")
                val factory = ServiceRegistry.instance.factory
                val serviceOptions = ServiceOptions()
                val service = NativeServiceRequest(factory, appcontext, unitId, serviceOptions)
                    .resolve(appcontext, false) as AdService
                val resultCallback = ResultCallback(key, this, callback, typeid)
                try {
                    service.registerCallback(ServiceCallbackWrapper(resultCallback))
                } catch (e: RemoteException) {
                    Logger.warn("", e)
                }
                val eventListener = AdEventListener(key, callback)
                try {
                    service.setListener(ListenerWrapper(eventListener))
                } catch (e: RemoteException) {
                    Logger.warn("", e)
                }
                try {
                    service.applyConfig(AdConfig(4, false, -1, false, 0, null, false, 0))
                } catch (e: RemoteException) {
                    Logger.warn("", e)
                }
                // Falls back to an empty service when the remote one cannot be built.
                val holder = try {
                    ResponseHolder(appcontext, service.buildService(), ExecutorSet.instance)
                } catch (e: RemoteException) {
                    Logger.error("", e)
                    ResponseHolder(appcontext, EmptyAdService(NullAdService()), ExecutorSet.instance)
                }
                val requestBuilder = RequestBuilder()
                requestBuilder.items.add("")
                val requestOptions = AdRequestOptions(requestBuilder)
                AdFlags.initialize(holder.context)
                if (FeatureFlags.nativeAsyncLoading.value() as Boolean &&
                    RemoteFlags.instance.reader.read(AdFlags.backgroundLoading) as Boolean
                ) {
                    Executors.background.execute(ReportTask(holder, requestOptions))
                } else {
                    try {
                        holder.service.submit(holder.converter.convert(holder.context, requestOptions))
                    } catch (e: RemoteException) {
                        Logger.error("", e)
                    }
                }
            }

            XorDecoder.decode(
                "",
                ""
            ) -> {
                val appcontext = AppContext.getApplication()
                val unitId = typeid.network
                val options = ResponseHolderWrapper.ResponseHolderBuilder()
                val wrapper = ResponseHolderWrapper(options)
                val taskcallback = LoadCallback(key, this, callback, typeid)
                com.google.android.gms.common.internal.cccpo_2.ocx(appcontext, "")
                com.google.android.gms.common.internal.cccpo_2.ocx(unitId, "")
                com.google.android.gms.common.internal.cccpo_2.ocx(wrapper, "")
                com.google.android.gms.common.internal.cccpo_2.cccpo("")
                AdFlags.initialize(appcontext)
                if (FeatureFlags.clientAsyncLoading.value() as Boolean &&
                    RemoteFlags.instance.reader.read(AdFlags.backgroundLoading) as Boolean
                ) {
                    Executors.background.execute(ClientLoadTask(appcontext, unitId, wrapper, 1, taskcallback))
                } else {
                    val requestOptions = wrapper.requestOptions
                    val serviceOptions = ServiceOptions()
                    val converter = ExecutorSet.instance
                    try {
                        val deviceInfo = DeviceInfo.current()
                        val factory = ServiceRegistry.instance.factory
                        val client = ClientServiceRequest(factory, appcontext, deviceInfo, unitId, serviceOptions, 1)
                            .resolve(appcontext, false) as AdClient?
                        val config = ServiceConfig(1)
                        if (client != null) {
                            client.setServiceConfig(config)
                            client.setLoadCallback(ResultCallbackWrapper(taskcallback, unitId))
                            client.loadRequest(converter.convert(appcontext, requestOptions))
                        }
                    } catch (e: RemoteException) {
                        Logger.info("", e)
                    }
                }
            }
        }
    }

    abstract fun onResult(key: String, boolean: Boolean = true)

    // Stores a successful result, otherwise moves on to the next entry.
    class DispatchCallback(
        val key: String,
        val iterator: Iterator<NetworkEntry>,
        val outer: PaymentTaskRunner,
        val flag: Boolean
    ) : (Boolean, CacheEntry) -> Unit {

        override fun invoke(success: Boolean, result: CacheEntry) {
            if (success) {
                AdCache.pendingKeys.remove(key)
                if (result.value != null) {
                    AdCache.entries[key] = result
                }
            } else if (iterator.hasNext()) {
                outer.dispatchNext(key, iterator, flag)
            } else {
                AdCache.pendingKeys.remove(key)
                if (flag && key == XorDecoder.decode(
                        "",
                        ""
                    )
                ) {
                    CacheLoader.onResult(key, false)
                }
            }
        }
    }
}
