/*
 * Narrows the generic item list to places, so setup takes a view holder manager for Place.
 */
package pl.norririo.treespot.guideCommon.place.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.item.list.ItemList

class PlaceList(context: Context, attrs: AttributeSet?) : ItemList<Place>(context, attrs) {
    /**
     * Forwards straight to the inherited setup; snapHelper defaults to null.
     */
    fun initialize(viewHolderManager: ViewHolderManager<Place, *>, layoutManager: LayoutManager, snapHelper: SnapHelper? = null) = setup(viewHolderManager, layoutManager, snapHelper)
}
