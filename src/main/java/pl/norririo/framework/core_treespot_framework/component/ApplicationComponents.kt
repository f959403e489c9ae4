package pl.norririo.framework.core_treespot_framework.component

import java.util.ServiceLoader

/** The app's components: each names itself in META-INF/services under ApplicationComponent's name. */
object ApplicationComponents {
    fun closeRegistration(): List<ApplicationComponent> =
        ServiceLoader.load(ApplicationComponent::class.java, javaClass.classLoader).toList()
}
