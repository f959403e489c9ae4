/*
 * Maps each kind of offline file to its own folder in the app's private files directory, named by
 * the lowercased type, e.g. PHOTO gives "photo".
 */
package pl.norririo.framework.core_treespot_framework.file

import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

enum class FileType { MAP, PHOTO, AUDIO, PANORAMA }

/** Where the app keeps each kind of offline file. */
fun interface FileSettings {
    fun getFileProvider(type: FileType): File
}

object TreespotFileSettings : FileSettings {
    /**
     * mkdirs runs on every call so the folder exists, and does nothing if it is already there.
     */
    override fun getFileProvider(type: FileType) =
        File(TreespotApplication.application.filesDir, type.name.lowercase()).apply { mkdirs() }
}
