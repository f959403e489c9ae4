/*
 * Sets up the FCM push library in one call and returns the PushManager resolved from Koin. It
 * builds the Retrofit API, the preferences-based event memory and a listener wrapper that holds
 * the default events, and registers them in a Koin module. The default list includes dev only for
 * debuggable apps with subscribeToDev set, and it includes broadcast when subscribeToBroadcast is
 * set. The modules are loaded into a running Koin, or Koin is started if loading throws
 * IllegalStateException. FcmPushInitializator.appContext must be set before initialize runs, since
 * the memory, the debug check and Koin's Android context all read it.
 */
package pl.norririo.library.coroutinePushFcm

import android.content.Context
import android.content.pm.ApplicationInfo

import java.util.Locale

import kotlinx.coroutines.GlobalScope

import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.broadcast
import pl.norririo.library.coroutinePush.event.dev
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.logger.ConsolePushLogger
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.networking.PushNetworking
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePushFcm.event.PreferencesEventMemory
import pl.norririo.library.coroutinePushFcm.listener.InternalPushListener
import pl.norririo.library.coroutinePushFcm.networking.PushEventApi
import pl.norririo.library.coroutinePushFcm.networking.RetrofitPushNetworking
import pl.norririo.library.coroutinePushFcm.refresh.PushRefreshManager

import retrofit2.Retrofit

object CoroutinePush : KoinComponent {
    fun initialize(
        retrofit: Retrofit,
        listener: PushListener,
        pushEndPoint: String,
        languageProvider: () -> Locale,
        pushLogger: PushLogger = ConsolePushLogger(),
        subscribeToDev: Boolean = true,
        subscribeToBroadcast: Boolean = true
    ): PushManager {

        // Retrofit generates the PushEventApi implementation from its annotated interface.
        val api = retrofit.create(PushEventApi::class.java)
        val eventMemory = PreferencesEventMemory(FcmPushInitializator.appContext)
        val internalPushListener = createInternalPushListener(
            subscribeToDev = subscribeToDev,
            subscribeToBroadcast = subscribeToBroadcast,
            listener = listener,
            eventMemory = eventMemory
        )
        val initModule =
            createInitModule(
                eventMemory,
                listener = internalPushListener,
                api = api,
                pushEndPoint = pushEndPoint,
                pushLogger = pushLogger
            )
        // The modules must be loaded before getKoin().get() below resolves the PushManager.
        initializeKoin(initModule)

        PushRefreshManager().startListening(languageProvider)
        // The PushManager binding must come from PushModule or an already loaded module, because
        // initModule binds none.
        return getKoin().get()
    }

    private fun createInitModule(
        eventMemory: PreferencesEventMemory,
        listener: InternalPushListener,
        api: PushEventApi,
        pushEndPoint: String,
        pushLogger: PushLogger
    ) = module {
        // These singles return the instances built in initialize, so every lookup gets the same
        // objects, while Koin creates RetrofitPushNetworking itself on first use.
        single<PushEventMemory> { eventMemory }
        single<PushListener> { listener }
        single<PushNetworking> { RetrofitPushNetworking(api, pushEndPoint) }
        single<PushLogger> { pushLogger }
    }

    private fun createInternalPushListener(
        subscribeToDev: Boolean,
        subscribeToBroadcast: Boolean,
        listener: PushListener,
        eventMemory: PreferencesEventMemory
    ): InternalPushListener {
        // Example: with subscribeToDev true on a non-debuggable build this gives false, so only
        // broadcast can be added.
        val listenToDev = subscribeToDev && FcmPushInitializator.appContext.isDevelop()
        val list = mutableListOf<PushEvent>().apply {
            if (listenToDev) add(PushEvent(dev))
            if (subscribeToBroadcast) add(PushEvent(broadcast))
        }
        // GlobalScope ties the listener's coroutines to no lifecycle, so they are not cancelled
        // with one.
        return InternalPushListener(
            listener = listener,
            defaultEvents = list,
            eventMemory = eventMemory,
            coroutineScope = GlobalScope
        )
    }

    fun Context.isDevelop(): Boolean {
        // A nonzero result after masking with FLAG_DEBUGGABLE means the app is marked debuggable.
        return (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    private fun initializeKoin(initModule: Module) {
        val modules = listOf(
            PushModule(),
            initModule
        )
        try {
            loadKoinModules(modules)
        } catch (exception: IllegalStateException) {
            // Koin is not started yet, so start it with these modules
            startKoin {
                // androidContext lets Koin definitions resolve the Android Context.
                androidContext(FcmPushInitializator.appContext)
                modules(
                    modules
                )
            }
        }
    }
}
