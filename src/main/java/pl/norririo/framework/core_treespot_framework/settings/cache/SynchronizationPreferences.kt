package pl.norririo.framework.core_treespot_framework.settings.cache

/** What the user chose to keep synchronised offline. */
interface SynchronizationPreferences
