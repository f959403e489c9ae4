/*
 * The fragment takes an item id from its arguments, asks the feature view model to load that trip,
 * and renders the resulting state into a bottom sheet laid over a pager of stops. Its three view
 * models are scoped to the trip detail navigation graph, so every fragment in that graph shares
 * the same instances. Data moves in two steps. The trip state fills the name, info, parameters,
 * description and photo pager, then hands the detail to the content view model. That view model's
 * places list then fills the stop pager, the places list and the page indicator. Every navigation
 * goes through the parent activity's AppNavigation.
 */
package pl.norririo.treespot.karkonosze.ui.guide.trip.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.photopager.PhotoPageAdapter
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewModel
import pl.norririo.treespot.guideModel.trip.detail.TripDetailViewState
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.guideUi.trip.detail.BackgroundCreator
import pl.norririo.treespot.guideUi.trip.list.lengthAndDuration
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentNavigationBinding
import pl.norririo.treespot.karkonosze.databinding.FragmentTripContentBinding
import pl.norririo.treespot.karkonosze.ui.home.shortcuts.Shortcut
import pl.norririo.treespot.karkonosze.ui.home.shortcuts.ShortcutView
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen

/**
 * A trip: its stops one by one in a pager on top, and over them a bottom sheet with the name,
 * length and time, favourite toggle, map shortcut, description, places in order and photos.
 */
class TripDetailFragment : Fragment() {

    /**
     * This is inflated with the fragment's own layoutInflater, not the inflater passed to
     * onCreateView. Its root is both the view onCreateView returns and the place where the sheet
     * content is looked up.
     */
    private val viewBinding by lazyFragment { FragmentNavigationBinding.inflate(layoutInflater) }
    /**
     * The sheet content is an included layout found by id inside the root. The !! throws if the
     * layout has no R.id.trip_content.
     */
    private val content by lazyFragment { FragmentTripContentBinding.bind(viewBinding.root.findViewById<View>(R.id.trip_content)!!) }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * This is a getter, so it reads the provider's appNavigation on each use instead of keeping a
     * copy.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    /**
     * All three view models come from one graph-scoped store, so they live while the trip detail
     * graph stays on the back stack. They also need findNavController to work when they are first
     * accessed.
     */
    private val featureViewModel: TripDetailFeatureViewModel by graphViewModel()
    private val contentViewModel: TripContentViewModel by graphViewModel()
    private val mapViewModel: TripMapViewModel by graphViewModel()

    /** Shared within the trip detail graph, created by Koin. */
    private inline fun <reified T : ViewModel> graphViewModel() = createViewModelLazy(
        T::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trip_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * This returns the pre-inflated root and ignores container, so the view is never attached
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the arguments hold no item id, so this screen must always be opened
        // with one.
        val itemId = requireArguments().getItemId()!!
        // Covered by the expanded sheet, the stops leave the accessibility tree.
        BottomSheetBehavior.from(content.root).addBottomSheetCallback(
            TripSlideCallback(viewBinding.navigationLayout, BackgroundCreator(Color.BLACK)) { state ->
                viewBinding.commandsPager.importantForAccessibility =
                    if (state == BottomSheetBehavior.STATE_EXPANDED) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            })
        // Tapping a row in the places list opens that place's detail by its id.
        content.tripPlacesLabelRecyclerView.initialize(PlaceViewHolderManager(), LinearLayoutManager(requireContext()))
        content.tripPlacesLabelRecyclerView.onRowClickedListener { navigation.openPlaceDetail(it.id) }
        // The indicator is redrawn on each page change using the adapter's current item count.
        // Before any adapter is set, the count falls back to 0.
        viewBinding.commandsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) =
                viewBinding.indicatorLayout.show(viewBinding.commandsPager.adapter?.itemCount ?: 0, position)
        })
        // The favourites button is bound to the item id straight from the arguments, not to the
        // loaded trip state.
        prepareFavourites(itemId)
        // The row is emptied first so the map shortcut is the only view in it, whatever the layout
        // placed there.
        content.infoLayout.removeAllViews()
        content.infoLayout.addView(ShortcutView(requireContext(), Shortcut(R.string.map, Photo.Resource(R.drawable.ic_map)) {
            // The map policy is built only at tap time, from the item id and 20 dp converted to
            // pixels by dip.
            navigation.openMap(mapViewModel.createMapPolicy(itemId, dip(20)))
        }))
        // Loading starts before the observers attach. renderViewState later calls
        // contentViewModel.showTrip, and renderStops draws whatever placesData then emits.
        featureViewModel.loadTrip(itemId)
        featureViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        contentViewModel.placesData.observeSkipNull(viewLifecycleOwner, ::renderStops)
    }

    /**
     * Both snackbars are anchored to the fragment's view. An add offers a way into the favourites
     * screen, while a removal only reports it.
     */
    private fun prepareFavourites(itemId: ItemId) {
        val listener = object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) = FavouritesSnackbar(requireContext(), view).showAdded { navigation.openFavourites() }

            override fun onRemoved(itemId: ItemId) = FavouritesSnackbar(requireContext(), view).showRemoved()
        }
        // Listening is bound to viewLifecycleOwner, so it follows the view's lifecycle rather than
        // the fragment's.
        FavouritesWidget(content.nameLayout.tripFavouritesButton, featureViewModel.favouritesWidgetModel, itemId, listener)
            .startListening(viewLifecycleOwner)
    }

    private fun renderViewState(state: TripDetailViewState) {
        // A state without a trip detail returns early and leaves the previous content on screen.
        val detail = state.tripDetail ?: return
        with(content) {
            nameLayout.name.text = detail.trip.name
            nameLayout.tripInfo.text = detail.trip.lengthAndDuration()
            nameLayout.locationInfo.setDistance(state.distanceFromUser)
            // Only enum parameters are shown, one per line, each as "name: option", for example
            // "Difficulty: hard". With none, the text is empty and the next line hides the view.
            tripDifficulty.text = detail.parameters.filterIsInstance<ParameterValue.Enum>()
                .joinToString("\n") { "${it.param.name}: ${it.option.name}" }
            tripDifficulty.setVisibilityBoolean(tripDifficulty.text.isNotEmpty())
            detail.description.loadToTextView(itemDescriptionWebView)
        }
        renderPhotos(detail)
        // This runs after the views are filled. The content view model's placesData then drives
        // renderStops.
        contentViewModel.showTrip(detail)
    }

    private fun renderPhotos(detail: TripDetail) {
        // Only images with no role are kept, each taken at medium size together with its
        // description.
        val images = detail.multimedia.filterNoRole().filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ImageSize.MEDIUM) }
        content.tripPicturesLabel.setVisibilityBoolean(images.isNotEmpty())
        content.tripPhotoPagerContainer.setVisibilityBoolean(images.isNotEmpty())
        // The label and container are already hidden at this point. Returning here means no pager
        // fragment is built or added when there are no images.
        if (images.isEmpty()) return
        val pager = PagerBuilder().setPlaceholder(R.drawable.no_photo).setScrollable(true, 5000)
            .setContentDescription(R.string.photographs).build()
        pager.load(images.map { it.photo })
        // Any tap opens the gallery on the whole image list, not only the tapped photo.
        pager.setOnItemClick { GalleryScreen(images).show(requireContext()) }
        // replace swaps out a pager added by an earlier render, so repeated states never stack
        // pagers in the container.
        childFragmentManager.beginTransaction().replace(content.tripPhotoPagerContainer.id, pager).commit()
    }

    /** The places in the trip's order, each page captioned "2/4 Lakeside Hut · 1.2 km" (distance from the user). */
    private fun renderStops(places: List<Pair<Place, Distance?>>) {
        // When a distance is null, the " · " part is left out, for example "3/4 Lakeside Hut".
        val captions = places.mapIndexed { i, (place, distance) ->
            "${i + 1}/${places.size} ${place.name}" + (distance?.let { " · ${it.toStringKmMetres()}" } ?: "")
        }
        // A place without a photo gets AppConstants.noPhoto as its fallback.
        val photos = places.map { it.first.getPhoto(ImageSize.MEDIUM, AppConstants.noPhoto) }
        // Photos are passed as a lambda and captions as a list, both in place order. A tap opens
        // the place at the tapped page's index.
        viewBinding.commandsPager.adapter = PhotoPageAdapter({ photos }, captions, R.drawable.no_photo) {
            navigation.openPlaceDetail(places[it].first.id)
        }
        // The list receives its own mutable copy of the places, in trip order.
        content.tripPlacesLabelRecyclerView.submitList(places.map { it.first }.toMutableList())
        content.tripPlacesLabel.setVisibilityBoolean(places.isNotEmpty())
        // The indicator is redrawn here because the page callback runs only on page selection. It
        // uses the pager's currentItem as the selected dot.
        viewBinding.indicatorLayout.show(places.size, viewBinding.commandsPager.currentItem)
    }
}
