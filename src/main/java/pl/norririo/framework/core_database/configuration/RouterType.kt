package pl.norririo.framework.core_database.configuration

/** How the router moves over the trail network. */
enum class RouterType { WALKING, CYCLING }
