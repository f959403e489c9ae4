package pl.norririo.treespot.featureSettings

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings

/**
 * Where the app keeps its offline files: TreespotFileSettings unless replaced (e.g. by a test).
 * A member of the same name in TreespotApplication's companion takes its place.
 */
var TreespotApplication.Companion.fileSettings: FileSettings
    get() = currentFileSettings
    set(value) {
        currentFileSettings = value
    }

private var currentFileSettings: FileSettings = TreespotFileSettings
