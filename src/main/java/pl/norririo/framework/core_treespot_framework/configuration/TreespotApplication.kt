package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter

abstract class TreespotApplication(var baseUrl: String) : Application() {

    abstract val currentControlledRouter: ControlledRouter
    abstract val appSettings: AbstractApplicationSettings

    override fun onCreate() {
        super.onCreate()
        application = this
        controlledRouter = currentControlledRouter
        settings = appSettings
    }

    companion object {
        lateinit var application: TreespotApplication
        lateinit var controlledRouter: ControlledRouter
        lateinit var settings: AbstractApplicationSettings
    }
}
