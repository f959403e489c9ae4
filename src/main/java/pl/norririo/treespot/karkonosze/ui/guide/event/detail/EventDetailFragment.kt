/*
 * Shows the details of one event: the item id is read from the fragment arguments, the view model
 * loads the event, and each state it publishes is drawn as loading, error or success. A success
 * render fills the title and dates, the description, the related places list, the category image,
 * the photo pager and the contact shortcuts. A favourites widget and a collapsing app bar with
 * inset-aware title margins are wired up alongside. The shared fields are the binding, the last
 * offset listener and the item id, which must be set before the view model and favourites are
 * prepared.
 */
package pl.norririo.treespot.karkonosze.ui.guide.event.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.appbar.AppBarLayout

import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.componentFavourites.ui.FavouritesWidget
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentEventDetailBinding
import pl.norririo.treespot.karkonosze.ui.home.shortcuts.Shortcut
import pl.norririo.treespot.karkonosze.ui.home.shortcuts.ShortcutView
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class EventDetailFragment : Fragment() {

    private val viewBinding: FragmentEventDetailBinding by lazyFragment {
        FragmentEventDetailBinding.inflate(layoutInflater)
    }
    /**
     * The listener added in the latest insets pass, kept so the next pass can remove it; it stays
     * null until insets are first applied.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    // View model scoped to the event detail navigation graph
    val viewModel: EventDetailViewModel by createViewModelLazy(
        EventDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_event_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Set in onViewCreated from the arguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemId: ItemId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is ignored and the binding's root is always the returned view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The related places list gets its manager and snap helper here, before observing starts,
        // so it is ready before any state is submitted to it.
        setupInitialViews()
        // Throws NullPointerException when the arguments are missing or hold no item id, so
        // callers must put one with putItemId, as the related places click below does.
        itemId = arguments?.getItemId()!!
        prepareViewModel(itemId)
        prepareFavourites(itemId)
        prepareBottomAppBar()
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            // The listener of an earlier insets pass is removed, so one listener reads the newest
            // insets.
            offsetListener?.let { viewBinding.eventDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            viewBinding.eventDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
                val factor = -1.0 * offset / (appBar.measuredHeight - viewBinding.titleLayout.root.measuredHeight)
                viewBinding.titleLayout.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // With a top inset of 72, factor 0.5 gives a margin of 36, so the title moves
                    // down by the status bar height as the bar collapses; toInt truncates.
                    topMargin = (factor * insets.systemWindowInsetTop).toInt()
                }
            }.also { offsetListener = it })
            // The insets are returned as received rather than replaced by a consumed copy.
            insets
        }
    }

    /**
     * Ties the favourites button to the view model's favourites widget model for this item for the
     * view's lifecycle; adding shows a snackbar whose action navigates to favourites, and removing
     * shows a plain one.
     */
    private fun prepareFavourites(itemId: ItemId) {
        val listener = object :
            FavouritesStateListener {
            override fun onAdded(itemId: ItemId) {
                FavouritesSnackbar(requireContext(), view).showAdded {
                    findNavController().navigate(R.id.action_eventDetailFragment_to_favourites)
                }
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(requireContext(), view).showRemoved()
            }
        }
        FavouritesWidget(
            view = viewBinding.eventFavouritesButton,
            viewModel = viewModel.favouritesWidgetModel,
            itemId = itemId,
            listener
        ).startListening(viewLifecycleOwner)
    }

    private fun prepareBottomAppBar() {
        // The menu opens only when the hosting context implements DrawerMenuView; otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    private fun prepareViewModel(itemId: ItemId) {
        // Called on every view creation; the view model lives in the navigation graph's store, so
        // it can outlast this view.
        viewModel.loadEvent(itemId)
        // Null states are skipped; effects arrive through observeEvent and go to resolveEffect.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
    }

    private fun setupInitialViews() {
        viewBinding.eventRelatedPlaces.initialize(
            PlaceViewHolderManager(),
            LinearLayoutManager(requireContext()),
            GravitySnapHelper(Gravity.START)
        )
        viewBinding.eventRelatedPlaces.onRowClickedListener { place ->
            findNavController().navigate(R.id.action_eventDetailFragment_to_placeDetailFeature, Bundle().putItemId(place.id))
        }
    }

    private fun renderViewState(viewState: EventDetailViewState) {
        val eventDetail = viewState.eventDetail
        // Branch order matters: success needs a non-null detail, so a state with showSuccess set
        // but no detail falls through to the error or loading checks, and a state matching none of
        // them leaves the views as they are.
        when {
            viewState.showSuccess && eventDetail != null -> renderSuccess(viewState, eventDetail)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.eventDetailProgress.showView()
    }

    private fun renderError() {
        // Only the progress is hidden; this fragment shows no error message.
        viewBinding.eventDetailProgress.hideView()
    }

    private fun renderSuccess(
        viewState: EventDetailViewState,
        eventDetail: EventDetail
    ) {
        viewBinding.eventDetailProgress.hideView()
        viewBinding.titleLayout.name.text = eventDetail.event.name

        // One-day and open-ended events get a single line from the event's own time string; other
        // events get start and end on two lines, and the second line is shown or hidden on every
        // render so a previous render cannot leave it visible.
        if (eventDetail.isOneDayEvent || eventDetail.isEventWithoutEnd) {
            viewBinding.titleLayout.itemDate.showView()
            viewBinding.titleLayout.itemDate2.hideView()
            viewBinding.titleLayout.itemDate.text = eventDetail.event.createTimeString()

        } else {
            viewBinding.titleLayout.itemDate.showView()
            viewBinding.titleLayout.itemDate2.showView()
            viewBinding.titleLayout.itemDate.text = eventDetail.createStartTimeString()
            viewBinding.titleLayout.itemDate2.text = eventDetail.createEndTimeString()
        }

        eventDetail.description.loadToTextView(viewBinding.eventDescription)
        viewBinding.eventRelatedPlaces.setVisibilityBoolean(viewState.showRelatedPlaces)
        viewBinding.eventRelatedPlacesLabel.setVisibilityBoolean(viewState.showRelatedPlaces)
        // The list and its label follow showRelatedPlaces, but the places are submitted
        // regardless, as a new list on each render.
        viewBinding.eventRelatedPlaces.submitList(eventDetail.relatedPlaces.toMutableList())
        eventDetail.event.getCategoryPhoto(ImageSize.MEDIUM)
            .load(requireContext())
            .addPlaceholder(R.drawable.no_photo)
            .loadInto(viewBinding.titleLayout.categoryImage)
        // The pager is rebuilt only when the state asks for it, because renderImages replaces the
        // pager fragment in its container.
        if (viewState.reloadMultimedia) {
            renderMultimedia(eventDetail.multimedia)
        }

        // The click handler is set again on each render, so it always uses the latest event.
        viewBinding.eventCalendarButton.onClick { eventDetail.event.putToCalendar(requireContext()) }

        renderActionButtons(eventDetail)
    }

    /**
     * A shortcut is added only when its contact data is present or valid, in the order call,
     * email, website. Those of an earlier render are removed first.
     */
    private fun renderActionButtons(eventDetail: EventDetail) {
        // Clears the shortcut views of any earlier render.
        viewBinding.infoLayout.removeAllViews()
        val shortcuts = mutableListOf<Shortcut>()
        if (eventDetail.numbers.isNotEmpty()) {
            shortcuts.add(Shortcut(R.string.call, Photo.Resource(R.drawable.ic_call)) {
                eventDetail.numbers.openDialer(requireContext(), childFragmentManager)
            })
        }
        if (eventDetail.email.isValid()) {
            shortcuts.add(Shortcut(R.string.send, Photo.Resource(R.drawable.ic_mail)) {
                eventDetail.email.writeTo(requireContext())
            })
        }
        if (eventDetail.www.isValid()) {
            shortcuts.add(Shortcut(R.string.visit_the_website, Photo.Resource(R.drawable.ic_www)) {
                eventDetail.www.openInBrowser(requireContext())
            })
        }
        // Shortcuts are turned into views and added to the layout in list order, so the call,
        // email, website order is kept.
        shortcuts
            .map { ShortcutView(requireContext(), it) }
            .forEach(viewBinding.infoLayout::addView)
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Items with a role are dropped, only scaled images are kept, and each is taken at medium
        // size with its description; an empty result still reaches renderImages.
        multimedia
            .filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { image -> image.getWithDescription(ImageSize.MEDIUM) }
            .let(::renderImages)
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val photos = images.map(PhotoWithDescription::photo)
        val photoPager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, 5000)
            .build()
        photoPager.load(photos)
        // replace leaves at most one pager in the container; commit schedules the transaction, so
        // the click listener below is set on the instance that will be shown.
        childFragmentManager.beginTransaction().replace(viewBinding.eventPhotoPagerContainer.id, photoPager)
            .commit()
        photoPager.setOnItemClick {
            // Any item click opens the gallery with every image and description, not only the
            // clicked one.
            startGallery(images)
        }
    }

    private fun startGallery(
        images: List<PhotoWithDescription>
    ) {
        GalleryScreen(images)
            .show(requireContext())
    }

    // No view effects are handled on this screen
    private fun resolveEffect(effect: EventDetailViewEffect) {
    }
}
