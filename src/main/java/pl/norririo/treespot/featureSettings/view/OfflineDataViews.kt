/*
 * Shows one kind of offline data on the settings screen. The base view inflates a shared layout,
 * wires its download and delete buttons to an OfflineDataViewModel, and redraws on each state it
 * observes from it. The photo view only supplies a title. The map view also keeps a tile folder
 * and, when no download runs, adds the number of files under it to the status.
 */
package pl.norririo.treespot.featureSettings.view

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import java.io.File
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewState
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel

/** One kind of offline data: its state (size, progress, failure) with download and delete buttons. */
abstract class OfflineDataView(context: Context, attrs: AttributeSet?, @StringRes title: Int) : LinearLayout(context, attrs) {
    /**
     * This block must stay above the fields below: Kotlin runs initializers in declaration order,
     * so the layout has to be inflated before their findViewById calls run.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_offline_data, this)
        findViewById<TextView>(R.id.offline_title).setText(title)
    }

    protected val status: TextView = findViewById(R.id.offline_status)
    private val progress: ProgressBar = findViewById(R.id.offline_progress)
    private val download: Button = findViewById(R.id.offline_download)
    private val delete: Button = findViewById(R.id.offline_delete)

    /**
     * Call once, after construction; each state the view model's viewStateData delivers for owner
     * goes to render.
     */
    fun bindViewModel(viewModel: OfflineDataViewModel, owner: LifecycleOwner) {
        download.onClick { viewModel.onDownloadClicked() }
        delete.onClick { viewModel.onDeleteClicked() }
        viewModel.viewStateData.observe(owner, ::render)
    }

    /**
     * A non-null progress means a download is running, and it wins over failed and size. For
     * example, progress 40 shows the bar at 40, shows the downloading text and disables both
     * buttons. With progress null, failed false and size 0, the status shows "not downloaded" and
     * only download is enabled.
     */
    protected open fun render(state: OfflineDataViewState) {
        progress.isVisible = state.progress != null
        progress.progress = state.progress ?: 0
        status.text = when {
            state.progress != null -> context.getString(R.string.settings_downloading, state.progress)
            state.failed -> context.getString(R.string.settings_download_failed)
            state.size > 0 -> context.getString(R.string.settings_downloaded, Formatter.formatShortFileSize(context, state.size))
            else -> context.getString(R.string.settings_not_downloaded)
        }
        download.isEnabled = state.progress == null
        // Delete needs something on disk and no download running.
        delete.isEnabled = state.progress == null && state.size > 0
    }
}

class OfflinePhotosDataView(context: Context, attrs: AttributeSet?) : OfflineDataView(context, attrs, R.string.settings_offline_photos)

/** The map's tiles; besides their size it counts them in [bindViewModel]'s tile folder. */
class OfflineMapDataView(context: Context, attrs: AttributeSet?) : OfflineDataView(context, attrs, R.string.settings_offline_map) {
    /**
     * Null until the map bindViewModel runs, which makes render count zero tiles.
     */
    private var tiles: File? = null

    fun bindViewModel(viewModel: OfflineMapViewModel, owner: LifecycleOwner, fileProvider: File) {
        // The folder is set before binding, so the first state delivered already counts tiles.
        tiles = fileProvider
        bindViewModel(viewModel, owner)
    }

    override fun render(state: OfflineDataViewState) {
        super.render(state)
        // Walks the whole folder tree on every render and counts the regular files, however deeply
        // they are nested.
        val count = tiles?.walk()?.count { it.isFile } ?: 0
        // The count is appended after super.render has set the status, so it follows the size or
        // failure text, not the progress.
        if (state.progress == null && count > 0) status.append(" · " + context.getString(R.string.settings_map_tiles, count))
    }
}
