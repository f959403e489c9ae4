/*
 * Builds a Koin module that binds the push interfaces to their implementations, each as one shared
 * instance.
 */
package pl.norririo.library.coroutinePushFcm

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.token.PushTokenMemory
import pl.norririo.library.coroutinePushFcm.pushManager.ListenerPushManager
import pl.norririo.library.coroutinePushFcm.refresh.PushRefreshManager
import pl.norririo.library.coroutinePushFcm.token.PreferencesPushTokenMemory

object PushModule {
    operator fun invoke() = module {
        // The four get() calls are resolved from other Koin definitions loaded with this module.
        single<PushManager> { ListenerPushManager(get(), get(), get(), get()) }
        // Needs an Android context registered with Koin, because androidContext() supplies it.
        single<PushTokenMemory> { PreferencesPushTokenMemory(androidContext()) }
        single<PushRefreshManager> { PushRefreshManager() }
    }
}
