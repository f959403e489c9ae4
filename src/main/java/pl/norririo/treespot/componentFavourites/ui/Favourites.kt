package pl.norririo.treespot.componentFavourites.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.item.ItemId

/** The favourite toggle of a detail screen. */
class FavouritesView(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    var isFavourite = false
        set(value) {
            field = value
            setImageResource(if (value) R.drawable.ic_favourite_on else R.drawable.ic_favourite_off)
            contentDescription = context.getString(if (value) R.string.remove_from_favourites else R.string.add_to_favourites)
        }

    init {
        isFavourite = false
    }
}

/** Keeps [view] showing whether [itemId] is a favourite; a tap adds or removes it. */
class FavouritesWidget(
    private val view: FavouritesView,
    private val viewModel: FavouritesWidgetModel,
    private val itemId: ItemId,
    private val stateListener: FavouritesStateListener,
) {
    fun startListening(owner: LifecycleOwner) {
        owner.lifecycleScope.launch { viewModel.observeIsFavourite(itemId).collect { view.isFavourite = it } }
        view.setOnClickListener { viewModel.toggle(itemId, stateListener) }
    }
}

/** Tells the user that an item was added to (with a way to the favourites) or removed from the favourites. */
class FavouritesSnackbar(private val context: Context, private val view: View?) {
    fun showAdded(action: () -> Unit) {
        view?.let { Snackbar.make(it, R.string.added_to_favourites, Snackbar.LENGTH_LONG).setAction(R.string.show) { action() }.show() }
    }

    fun showRemoved() {
        view?.let { Snackbar.make(it, context.getString(R.string.removed_from_favorites), Snackbar.LENGTH_SHORT).show() }
    }
}
