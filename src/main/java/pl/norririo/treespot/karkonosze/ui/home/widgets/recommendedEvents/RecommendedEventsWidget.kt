/*
 * Binds the recommended events section of the home screen: a horizontal, snapping list of event
 * thumbnails fed by RecommendedEventsModel. The constructor sets up the list and the click
 * handlers, but no data arrives until startListening is called with a lifecycle owner. A tapped
 * row sends its event id to RecommendedEventsPort, and the see-more button opens the full event
 * list through the same port. The whole section's view is shown or hidden depending on whether the
 * latest list has any events.
 */
package pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedEvents

import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.button.MaterialButton
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentEvent.recommended.RecommendedEventsPort
import pl.norririo.treespot.componentEvent.recommended.ThumbnailEventViewHolderManager
import pl.norririo.treespot.guideCommon.event.list.EventList
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback

class RecommendedEventsWidget(
    val view: View,
    private val recommendedEventsModel: RecommendedEventsModel,
    private val recommendedEventsPort: RecommendedEventsPort
) {

    init {
        // A horizontal, non-reversed layout with a start-gravity snap helper makes the list scroll
        // sideways and settle with a thumbnail aligned to its start edge.
        view.findViewById<EventList>(R.id.recommended_events_list).initialize(
            ThumbnailEventViewHolderManager(),
            LinearLayoutManager(
                view.context,
                LinearLayoutManager.HORIZONTAL,
                false
            ),
            GravitySnapHelper(Gravity.START),
            NamedItemCallback()
        )

        // Only the id of the tapped event is passed on; the port decides how to open its detail
        // screen.
        view.findViewById<EventList>(R.id.recommended_events_list).onRowClickedListener {
            recommendedEventsPort.startEventDetail(it.id)
        }

        view.findViewById<MaterialButton>(R.id.recommended_event_list_see_more_button).onClick {
            recommendedEventsPort.openEvents()
        }
    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        // Each new list from the model replaces what the list shows.
        recommendedEventsModel.eventsLiveData.observeSkipNull(lifecycleOwner) {
            // toMutableList hands over a new list object rather than the LiveData's own instance.
            view.findViewById<EventList>(R.id.recommended_events_list).submitList(it.toMutableList())
            // This hides the root view, not just the list, so an empty result also removes the
            // see-more button along with the rest of the section.
            if (it.isNotEmpty()) view.showView() else view.hideView()
        }
    }
}
