/*
 * Shows a route's points of interest as swipeable pages in a ViewPager2 and reports user actions
 * to the hosting context through RouteDetailPoiViewPort. Construction inflates the layout first,
 * then builds the adapter and attaches it to the pager. render replaces the pages with the route's
 * pois. Tapping a page asks the port to select that place, and swiping to a page asks it to move
 * to that place.
 */
package pl.norririo.treespot.componentMap.cumulative.map.poiView

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import pl.norririo.library.lists.recyclerView.normal.SimpleListAdapter
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews.RouteDetailView
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolder

@SuppressLint("ViewConstructor")
class RouteDetailPoiView(context: Context) : ConstraintLayout(context, null),
    RouteDetailView {

    /**
     * The hosting Context must implement RouteDetailPoiViewPort. With any other context the cast
     * throws while the view is being constructed.
     */
    private val port = context as RouteDetailPoiViewPort

    /**
     * This block must stay above the adapter property. Initialisers run in declaration order, and
     * setupViewPager looks up poi_view_pager in the inflated layout.
     */
    init {
        layoutInflater.inflate(R.layout.route_detail_poi_view, this, true)
    }

    private val adapter = setupViewPager()

    private fun setupViewPager(): SimpleListAdapter<Place> {

        val manager: ViewHolderManager<Place, PlaceViewHolder> = SimpleViewHolderManager { parent ->

            val view = layoutInflater.inflate(R.layout.page_place, parent, false)
            PlaceViewHolder(view)
        }

        val listAdapter = SimpleListAdapter(manager)

        findViewById<ViewPager2>(R.id.poi_view_pager).apply {
            adapter = listAdapter
        }

        listAdapter.setOnViewClicked { _, _, row ->

            port.selectPlace(row.id)
        }

        findViewById<ViewPager2>(R.id.poi_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // A position with no item is skipped, so the port is called only for a real place.
                listAdapter.getItemOnPosition(position)?.let {
                    port.moveToPlace(it.id)
                }
            }
        })

        return listAdapter
    }

    override fun render(mapRoute: MapRoute) {
        adapter.onNewData(mapRoute.pois)
        // Forces the pager to rebind every page after the data swap.
        adapter.notifyDataSetChanged()
    }

}
