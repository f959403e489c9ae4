package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import com.github.alvezo.coroutineLocation.session.SessionManager
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * The framework's part of an app's start: shared state, language, databases, then Koin. The guide
 * portal's address is the app's unless the system property `guide.portal.url` names another one.
 */
abstract class TreespotApplication(var baseUrl: String) : Application() {

    abstract val currentControlledRouter: ControlledRouter
    abstract val appSettings: AbstractApplicationSettings
    abstract val appFileSettings: FileSettings

    override fun onCreate() {
        super.onCreate()
        System.getProperty("guide.portal.url")?.let { baseUrl = it.trimEnd('/') + "/" }
        application = this
        Core.appContext = this
        SessionManager.appContext = this
        UrlProvider.baseUrl = baseUrl.trimEnd('/')
        controlledRouter = currentControlledRouter
        settings = appSettings
        fileSettings = appFileSettings
        LanguageManager.initialize(this)
        initializeDatabaseManagers()
        runBlocking { createDatabases() }
        // A process holds one graph: a new Application in it (as under Robolectric) replaces the last.
        stopKoin()
        startKoin {
            androidContext(this@TreespotApplication)
            modules(initKoin())
        }
    }

    open fun initializeDatabaseManagers() {
        TreespotDatabaseManager.initialize(this)
    }

    open suspend fun createDatabases() {}

    abstract fun initKoin(): List<Module>

    companion object {
        lateinit var application: TreespotApplication
        lateinit var controlledRouter: ControlledRouter
        lateinit var settings: AbstractApplicationSettings
        lateinit var fileSettings: FileSettings
    }
}
