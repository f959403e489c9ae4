/*
 * Makes each resume of the app process fetch the FCM token and pass it, with the locale from a
 * caller-supplied provider, to the injected PushManager. startListening must run first: it stores
 * the provider that onResume reads and registers this object with the process lifecycle. Each
 * resume starts its own coroutine, and a failed token fetch is only printed.
 */
package pl.norririo.library.coroutinePushFcm.refresh

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import java.util.Locale

/**
 * On every resume of the app process ([Lifecycle.Event.ON_RESUME]) fetches the push token
 * and refreshes it with the current language.
 */
class PushRefreshManager: LifecycleObserver, KoinComponent {

    private val pushManager: PushManager by inject()

    /**
     * Reading this before startListening assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var languageProvider: () -> Locale

    fun startListening(languageProvider: () -> Locale) {
        this.languageProvider = languageProvider
        val appLifecycle = ProcessLifecycleOwner.get()
        // If the process is already resumed, addObserver replays ON_RESUME right away, so a
        // refresh can start during this call.
        appLifecycle.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // GlobalScope is not tied to the lifecycle, so rapid resumes can run overlapping
        // refreshes.
        GlobalScope.launch {
            when(val token = FcmToken.get()) {
                is FcmToken.Exists -> {
                    pushManager.refreshToken(
                        token = token.value,
                        locale = languageProvider.invoke()
                    )
                }
                is FcmToken.Error -> println("error while fetching token ${token.throwable.localizedMessage}")
            }
        }
    }
}
