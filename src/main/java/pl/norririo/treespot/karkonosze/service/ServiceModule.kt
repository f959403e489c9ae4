/*
 * Registers the background download machinery in Koin and defines the guide's own download tasks.
 * The executor runs the guide's tasks followed by those of each registered component that supplies
 * a provider. For a request bundle, GuideServiceTasks returns one task per requested kind. The
 * database task downloads to a cache file and swaps it in, while the picture and tile tasks build
 * portal paths and fetch those not already on disk.
 */
package pl.norririo.treespot.karkonosze.service

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norririo.framework.core.extensions.getServiceTask
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.backgroundTask.NetworkState
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.portal.GuidePortalApi
import pl.norririo.framework.core_treespot_framework.portal.databaseUpdateTime
import pl.norririo.framework.core_treespot_framework.portal.downloadTo
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.featureSettings.map_area.MapAreaScreen
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import retrofit2.Retrofit

/** The background task executor, with the guide's download tasks, and what the settings' view models get. */
object ServiceModule {
    operator fun invoke(): Module = module {
        single { get<Retrofit>().create(GuidePortalApi::class.java) }
        single { SynchronizationPreferences(androidContext()) }
        single { NetworkState(androidContext()) }
        single<FileSettings> { TreespotApplication.fileSettings }
        // These settings keep each type under files/quest/ plus its name in lower case, so a type
        // named PHOTO maps to quest/photo. The folder is created, if missing, each time it is
        // asked for.
        single<FileSettings>(named("quest")) {
            FileSettings { File(androidContext().filesDir, "quest/" + it.name.lowercase()).apply { mkdirs() } }
        }
        single {
            val components = ApplicationComponents.closeRegistration().mapNotNull { it.getServiceTaskProvider(get()) }
            // The unnamed get() for FileSettings resolves the default settings above, not the
            // quest ones.
            BackgroundTaskExecutor(listOf(GuideServiceTasks(get(), get(), androidContext())) + components, get(), get())
        }
    }
}

/** Downloads from the guide portal: the database, the items' pictures, the map tiles of an area. */
class GuideServiceTasks(private val portal: GuidePortalApi, private val files: FileSettings, private val context: Context) :
    CoreTreespotServiceTaskProvider {

    /**
     * A kind absent from extras yields null and is dropped, so empty extras give an empty list.
     * Tasks that are present keep the order database, photos, map.
     */
    override fun getServiceTasks(extras: Bundle): List<BackgroundTask> = listOfNotNull(
        extras.getServiceTask(ServiceTask.DATABASE)?.let { task(ServiceTask.DATABASE) { updateDatabase() } },
        extras.getServiceTask(ServiceTask.PHOTOS)?.let { task(ServiceTask.PHOTOS, ::downloadPhotos) },
        extras.getServiceTask(ServiceTask.MAP)?.let { area ->
            val tiles = SettingsSettings.offlineMapAreas[area]
                .tiles(extras.getInt(MapAreaScreen.MIN_ZOOM), extras.getInt(MapAreaScreen.MAX_ZOOM))
            // The tile list is computed when tasks are requested, from the zoom range in the same
            // extras. Each (z, x, y) becomes a path such as tiles/12/34/56.png.
            task(ServiceTask.MAP) { progress -> download(tiles.map { (z, x, y) -> "tiles/$z/$x/$y.png" }, FileType.MAP, progress) }
        },
    )

    /** Installs the portal's database and remembers the portal's time of it. */
    private suspend fun updateDatabase() {
        // The portal's time is read first and stored only after replaceDatabase returns, so a
        // failed download or install leaves the previous time in place.
        val time = portal.databaseUpdateTime()
        val file = File(context.cacheDir, "guide-update.db")
        portal.downloadTo("database/guide.db", file)
        TreespotDatabaseManager.replaceDatabase(file)
        TreespotDatabaseManager.memory.lastUpdateTime = time
        file.delete()
    }

    /** Every picture of the database, in the size the lists show. */
    private suspend fun downloadPhotos(progress: (Int, Int) -> Unit) {
        val size = ApplicationSettings.photoSize.name.lowercase()
        // Reads the id of every IMAGE row by cursor position into a list as long as the cursor's
        // count; use closes the cursor afterwards.
        val ids = TreespotDatabaseManager.getCurrentDatabase().useDatabase { db: SQLiteDatabase ->
            db.rawQuery("SELECT id FROM multimedia WHERE kind = ?", arrayOf("IMAGE")).use { c -> List(c.count) { c.moveToPosition(it); c.getInt(0) } }
        }
        download(ids.map { "pictures/$it/$size" }, FileType.PHOTO, progress)
    }

    /** Downloads each path not yet kept to the same path under the files of [type]. */
    private suspend fun download(paths: List<String>, type: FileType, progress: (Int, Int) -> Unit) {
        val directory = files.getFileProvider(type)
        // progress is called before each file with the count done so far, so three paths report 0,
        // 1 and 2 of 3. An empty list reports nothing.
        paths.forEachIndexed { done, path ->
            progress(done, paths.size)
            // Dropping the first path segment stores tiles/12/34/56.png as 12/34/56.png under the
            // type's folder. Files already present are skipped, so a repeated run only fetches
            // what is missing.
            val file = File(directory, path.substringAfter('/'))
            if (!file.exists()) portal.downloadTo(path, file)
        }
    }

    /**
     * Adapts a suspend lambda into a BackgroundTask tagged with its kind. The database lambda
     * ignores the progress callback it is given.
     */
    private fun task(serviceTask: ServiceTask, work: suspend ((Int, Int) -> Unit) -> Unit) = object : BackgroundTask {
        override val serviceTask = serviceTask
        override suspend fun run(progress: (done: Int, total: Int) -> Unit) = work(progress)
    }
}
