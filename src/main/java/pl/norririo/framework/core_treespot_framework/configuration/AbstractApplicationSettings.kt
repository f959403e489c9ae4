package pl.norririo.framework.core_treespot_framework.configuration

import pl.norririo.framework.core_database.configuration.RouterType

/** The settings an app hands to the framework. */
abstract class AbstractApplicationSettings {
    abstract val routerSettings: BaseRouterSettings
}

open class BaseRouterSettings {
    open val routerType: RouterType = RouterType.WALKING
}
