package pl.norririo.library.navigationViewLibrary

/** Why a navigation has no usable position. */
enum class LocationError { NO_PERMISSION, LOCATION_DISABLED, NO_LOCATION, OUT_OF_ROUTE }
