package pl.norririo.treespot.featureSettings.map_area

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings

/** Picks the area of an offline map, whose tiles from [minZoom] to [maxZoom] then download. */
class MapAreaScreen(private val minZoom: Int, private val maxZoom: Int) {
    fun start(activity: FragmentActivity) = activity.startActivity(
        Intent(activity, MapAreaActivity::class.java).putExtra(MIN_ZOOM, minZoom).putExtra(MAX_ZOOM, maxZoom)
    )

    companion object {
        /** Keys of the zoom range, in the intent and in the MAP task's bundle (its value: the area's index). */
        const val MIN_ZOOM = "map_area_min_zoom"
        const val MAX_ZOOM = "map_area_max_zoom"
    }
}

/** Lists the areas of SettingsSettings with their tile counts; a tap downloads one and closes. */
class MapAreaActivity : AppCompatActivity() {
    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.map_area_title)
        val minZoom = intent.getIntExtra(MapAreaScreen.MIN_ZOOM, SettingsSettings.minOfflineMapsZoom)
        val maxZoom = intent.getIntExtra(MapAreaScreen.MAX_ZOOM, SettingsSettings.maxOfflineMapsZoom)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            SettingsSettings.offlineMapAreas.forEachIndexed { index, area ->
                addView(Button(context).apply {
                    text = getString(R.string.map_area, area.name, area.tiles(minZoom, maxZoom).size)
                    onClick {
                        backgroundTaskExecutor.execute(Bundle().apply {
                            putServiceTask(ServiceTask.MAP, index)
                            putInt(MapAreaScreen.MIN_ZOOM, minZoom)
                            putInt(MapAreaScreen.MAX_ZOOM, maxZoom)
                        })
                        finish()
                    }
                })
            }
        })
    }
}
