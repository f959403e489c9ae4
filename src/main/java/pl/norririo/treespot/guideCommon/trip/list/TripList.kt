/*
 * Narrows the generic item list to trips, so setup takes a view holder manager for Trip.
 */
package pl.norririo.treespot.guideCommon.trip.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.item.list.ItemList

class TripList(context: Context, attrs: AttributeSet?) : ItemList<Trip>(context, attrs) {
    /**
     * Forwards straight to the inherited setup; snapHelper defaults to null.
     */
    fun initialize(adapterManager: ViewHolderManager<Trip, *>, layoutManager: LayoutManager, snapHelper: SnapHelper? = null) = setup(adapterManager, layoutManager, snapHelper)
}
