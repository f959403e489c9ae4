/*
 * Shows the detail screen of one place: it reads an item id from the fragment arguments, asks a
 * view model scoped to the place-detail navigation graph to load it, and draws each emitted state
 * into the bound views. A successful state fills the title, address, description, two horizontal
 * lists of related trips and events, a photo pager and a row of action shortcuts built from the
 * place's data. One-off effects from the view model open the cumulative map through the activity's
 * navigation. A window-insets listener ties the collapsing app bar to the title's top margin, so
 * the title slides below the status bar as the bar collapses. onViewCreated sets up the lists and
 * itemId before it starts observing state, because rendering uses both.
 */
package pl.norririo.treespot.karkonosze.ui.guide.place.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.photopager.PhotoPager
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.componentEvent.recommended.ThumbnailEventViewHolderManager
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewEffect
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewState
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentPlaceDetailBinding
import pl.norririo.treespot.karkonosze.ui.home.shortcuts.Shortcut
import pl.norririo.treespot.karkonosze.ui.home.shortcuts.ShortcutView
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.treespot.treespotCommon.baseItem.setDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class PlaceDetailFragment : Fragment() {
    /**
     * The binding is created on first access, which onCreateView triggers, and it inflates with
     * the fragment's own layoutInflater rather than the inflater argument.
     */
    internal val viewBinding by lazyFragment {
        FragmentPlaceDetailBinding.inflate(layoutInflater)
    }
    /**
     * Holds the offset listener added by the latest insets pass, so that the next pass can remove
     * it before adding a replacement.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * Read through the provider on every access rather than cached, so each call uses the
     * navigation the activity exposes at that moment.
     */
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation
    private val viewModel: PlaceDetailViewModel by createViewModelLazy(
        PlaceDetailViewModel::class,
        {
            // The view model lives in the store of the R.id.feature_place_detail back-stack entry,
            // so it outlives this fragment's view and is shared with other destinations of that
            // graph; that entry must be on the back stack when the view model is first accessed.
            findNavController()
                .getViewModelStoreOwner(R.id.feature_place_detail).viewModelStore
        },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * Set in onViewCreated before any state is observed; the map shortcut's click handler reads it
     * later.
     */
    private lateinit var itemId: ItemId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is returned as it is, so the inflater and container arguments go unused.
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInitialViews()
        // The !! throws a NullPointerException when the view is created if the arguments are
        // missing or getItemId yields null.
        itemId = arguments?.getItemId()!!
        setupViewModel(itemId)
        prepareFavourites(itemId)
        prepareBottomAppBar()
        // The offset listener captures this pass's insets, so it is rebuilt on every pass; the
        // insets are returned unchanged and are not consumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            // The listener of an earlier insets pass is removed, so one listener reads the newest
            // insets.
            offsetListener?.let { viewBinding.placeDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            // verticalOffset is 0 when expanded and negative while collapsing, so dividing it by
            // the collapsible span (app bar height minus title height) and negating gives a 0..1
            // progress; with a 600 px bar, a 200 px title and an offset of -200, progress is 200 /
            // 400 = 0.5.
            viewBinding.placeDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val collapseProgress =
                    verticalOffset.toDouble() /
                            (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight) * -1

                // Push the title below the status bar proportionally to how far the app bar is collapsed
                val titleRoot = viewBinding.titleLayout.root
                val params = titleRoot.layoutParams as ViewGroup.MarginLayoutParams
                // With a top inset of 80 px and a progress of 0.5 the margin becomes 40 px;
                // assigning layoutParams back makes the view lay out again with it.
                params.topMargin = (insets.systemWindowInsetTop * collapseProgress).toInt()
                titleRoot.layoutParams = params
            }.also { offsetListener = it })
            insets
        }
    }

    private fun prepareBottomAppBar() {
        with(viewBinding.bottomAppBar) {
            // The drawer opens only when the fragment's context is a DrawerMenuView; with any
            // other host the click does nothing.
            setNavigationOnClickListener {
                (this@PlaceDetailFragment.context as? DrawerMenuView)?.openMenu()
            }
        }
    }

    private fun setupViewModel(itemId: ItemId) {
        // Loading starts again every time the view is created, and both observers are tied to the
        // view's lifecycle, so they stop when the view is destroyed.
        viewModel.loadPlace(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { viewState ->
            renderViewState(viewState)
        }
        viewModel.effectData.observeEvent(viewLifecycleOwner) { effect ->
            resolveEffect(effect)
        }
    }

    /**
     * Only OpenCumulativeMap is handled, and it is forwarded to the activity's navigation.
     */
    private fun resolveEffect(effect: PlaceDetailViewEffect) {
        when (effect) {
            is PlaceDetailViewEffect.OpenCumulativeMap -> openCumulativeMap(effect.policy)
        }
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy) {
        navigation.openMap(policy)
    }

    private fun navigateByGoogleMaps(userPosition: LatLngAlt, destination: LatLngAlt) {
        // Both positions are converted with toLatLng before they are passed to the map navigation
        // extension.
        requireContext().startGoogleMapNavigation(userPosition.toLatLng(), destination.toLatLng())
    }

    /**
     * Both snackbars attach to the fragment's root view; only the "added" one offers an action,
     * which navigates to the favourites screen.
     */
    private fun prepareFavourites(itemId: ItemId) {
        val stateListener = object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) {
                FavouritesSnackbar(requireContext(), view).showAdded {
                    findNavController().navigate(R.id.action_placeDetailFragment_to_favourites)
                }
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(requireContext(), view).showRemoved()
            }
        }
        // The widget listens only while the view lifecycle is alive, so a new widget is built and
        // bound each time the view is recreated.
        FavouritesWidget(
            view = viewBinding.placeFavouritesButton,
            viewModel = viewModel.favouritesWidgetModel,
            itemId = itemId,
            stateListener = stateListener
        ).startListening(viewLifecycleOwner)
    }

    /**
     * Both lists scroll horizontally with a start-gravity snap helper, so scrolling settles with
     * an item aligned to the start edge; this must run before renderSuccess submits lists to them.
     */
    private fun setupInitialViews() {
        viewBinding.relatedRoutes.initialize(
            adapterManager = ThumbnailTripViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext(), HORIZONTAL, false),
            snapHelper = GravitySnapHelper(Gravity.START),
        )

        viewBinding.eventsInPlace.initialize(
            adapterManager = ThumbnailEventViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext(), HORIZONTAL, false),
            snapHelper = GravitySnapHelper(Gravity.START),
        )
    }

    private fun renderViewState(viewState: PlaceDetailViewState) {
        val placeDetail = viewState.placeDetail
        // Branches are tried in order: success needs showSuccess and a non-null placeDetail, and
        // otherwise error beats loading; for example showSuccess with a null detail and
        // showLoading set renders loading, and a state matching none leaves the views as they are.
        when {
            viewState.showSuccess && placeDetail != null -> renderSuccess(viewState, placeDetail)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    private fun renderError() {
        // The error branch only hides the spinner; whatever an earlier render drew stays on
        // screen.
        viewBinding.progress.hideView()
    }

    @SuppressLint("SetTextI18n")
    private fun renderSuccess(
        viewState: PlaceDetailViewState,
        placeDetail: PlaceDetail
    ) {
        // The address is built before the emptiness check, so if only some parts are empty the
        // text still shows; an empty street with "12-345 Town" renders as a blank first line
        // followed by "12-345 Town".
        val address = "${placeDetail.address}\n${placeDetail.postalCode} ${placeDetail.cityName}"
        viewBinding.progress.hideView()
        viewBinding.titleLayout.name.text = placeDetail.place.name
        if (placeDetail.address.isEmpty() && placeDetail.postalCode.isEmpty() && placeDetail.cityName.isEmpty()) {
            viewBinding.titleLayout.itemAddress.hideView()
        } else {
            viewBinding.titleLayout.itemAddress.showView()
            viewBinding.titleLayout.itemAddress.text = address
        }
        viewBinding.placeDescription.setDescription(placeDetail.description)

        // Every render submits a fresh mutable copy of the trips and sets the row click handler
        // again.
        viewBinding.relatedRoutes.run {
            setVisibilityBoolean(viewState.showRelatedTrips)
            submitList(placeDetail.relatedTrips.toMutableList())
            onRowClickedListener {
                appNavigationProvider.appNavigation.openTripDetail(it.id)
            }
        }
        // Events come from the view state rather than from placeDetail, and they are shown or
        // hidden by their own flag.
        viewBinding.eventsInPlace.run {
            setVisibilityBoolean(viewState.showEventsInPlace)
            submitList(viewState.eventsInPlace.toMutableList())
            onRowClickedListener {
                appNavigationProvider.appNavigation.openEventDetail(it.id)
            }
        }
        viewBinding.relatedRoutesLabel.setVisibilityBoolean(viewState.showRelatedTrips)
        viewBinding.eventsInPlaceLabel.setVisibilityBoolean(viewState.showEventsInPlace)
        // The no_photo placeholder shows until the medium-size category image loads or if it
        // fails.
        placeDetail.place.getCategoryPhoto(ImageSize.MEDIUM)
            .load(requireContext()).addPlaceholder(R.drawable.no_photo)
            .loadInto(viewBinding.titleLayout.categoryImage)

        // The pager is rebuilt only when the state asks for it, because renderImages replaces the
        // pager fragment each time it runs.
        if (viewState.reloadMultimedia) {
            renderMultimedia(placeDetail.multimedia)
        }

        renderActionButtons(placeDetail)
        viewBinding.titleLayout.locationInfo.setDistance(viewState.distanceFromUser)
    }

    private fun renderActionButtons(placeDetail: PlaceDetail) {
        // The map shortcut always comes first; navigate, call, email and website follow in that
        // order, each added only when its data is present.
        val shortcuts = ArrayList<Shortcut>().apply {
            add(Shortcut(
                title = R.string.map,
                photo = Photo.Resource(R.drawable.ic_map),
                onClickListener = {
                    viewModel.navigateToCumulativeMap(itemId)
                }
            ))
            // The cached location is read once per render, so a location that becomes available
            // later adds the navigate shortcut only on the next render.
            val userLocation = getLastCachedLocation()
            if (userLocation is LocationState.Success) {
                add(Shortcut(
                    title = R.string.navigate_to_place,
                    photo = Photo.Resource(R.drawable.ic_navigate),
                    onClickListener = {
                        navigateByGoogleMaps(userLocation.location.toLatLngAlt(), placeDetail.position)
                    }
                ))
            }
            // The dialer is opened with childFragmentManager, so any dialog it shows belongs to
            // this fragment.
            if (placeDetail.numbers.isNotEmpty()) {
                add(
                    Shortcut(
                        title = R.string.call,
                        photo = Photo.Resource(R.drawable.ic_call),
                        onClickListener = {
                            placeDetail.numbers.openDialer(requireContext(), childFragmentManager)
                        }
                    )
                )
            }
            if (placeDetail.email.isValid()) {
                add(
                    Shortcut(
                        title = R.string.send,
                        photo = Photo.Resource(R.drawable.ic_mail),
                        onClickListener = {
                            placeDetail.email.writeTo(requireContext())
                        }
                    )
                )
            }
            if (placeDetail.www.isValid()) {
                add(
                    Shortcut(
                        title = R.string.visit_the_website,
                        photo = Photo.Resource(R.drawable.ic_www),
                        onClickListener = {
                            placeDetail.www.openInBrowser(requireContext())
                        }
                    )
                )
            }
        }

        // The shortcuts of an earlier render are removed before these are added.
        viewBinding.infoLayout.removeAllViews()
        shortcuts.map { ShortcutView(requireContext(), it) }
            .forEach {
                viewBinding.infoLayout.addView(it)
            }
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Entries without a role are kept, and among them only image entries, each converted at
        // medium size with its description.
        renderImages(
            multimedia.filterNoRole().filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
                .map { it.getWithDescription(ImageSize.MEDIUM) }
        )
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        // The pager shows the no_photo placeholder, is built with setScrollable(true, 5000) and
        // carries the photographs content description.
        val pager: PhotoPager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, 5000)
            .setContentDescription(R.string.photographs)
            .build()
        pager.load(images.map { it.photo })
        // replace swaps out any pager that an earlier multimedia render put in the container;
        // commit is asynchronous, so the pager is attached after this method returns.
        childFragmentManager.beginTransaction()
            .replace(R.id.place_photo_pager_container, pager)
            .commit()
        // A click on any page opens the gallery with the full list, descriptions included, rather
        // than only the clicked photo.
        pager.setOnItemClick { startGallery(images) }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        // The gallery gets the same list the pager was built from, so both show the photos in the
        // same order.
        GalleryScreen(images).show(requireContext())
    }
}
