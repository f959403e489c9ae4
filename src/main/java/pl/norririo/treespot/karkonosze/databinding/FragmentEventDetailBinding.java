/*
 * Holds typed references to the views of the event detail fragment's layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and pass the root to bind. bind
 * resolves each view by ID in a fixed order and stops at the first one it cannot find. An included
 * title layout is wrapped in its own binding object rather than kept as a raw view. The private
 * constructor receives every result, so a binding exists only when all views were found. The
 * public fields then reach the app bar, scroll content, audio player, favourites button, photo
 * pager container, related places list and description text.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.library.audio_manager_library.player.AudioPlayer;
import pl.norririo.treespot.componentEvent.databinding.LayoutEventDetailNameBinding;
import pl.norririo.treespot.componentFavourites.ui.FavouritesView;
import pl.norririo.treespot.guideCommon.place.list.PlaceList;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentEventDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout audioLayout;

  @NonNull
  public final AudioPlayer audioPlayer;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageView eventCalendarButton;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final AppBarLayout eventDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout eventDetailCoordinator;

  @NonNull
  public final ProgressBar eventDetailProgress;

  /**
   * This is the root view itself, cast in bind, so it and getRoot refer to one object.
   */
  @NonNull
  public final ConstraintLayout eventDetailRootView;

  @NonNull
  public final NestedScrollView eventDetailScroll;

  @NonNull
  public final LinearLayout eventDetailScrollInside;

  @NonNull
  public final FavouritesView eventFavouritesButton;

  @NonNull
  public final FrameLayout eventPhotoPagerContainer;

  @NonNull
  public final PlaceList eventRelatedPlaces;

  @NonNull
  public final TextView eventRelatedPlacesLabel;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * The type is the included layout's binding class, not a View, so callers reach that layout's
   * children through this object.
   */
  @NonNull
  public final LayoutEventDetailNameBinding titleLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * The private constructor makes bind the only way to create an instance; it stores the arguments
   * with no checks of its own.
   */
  private FragmentEventDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout audioLayout, @NonNull AudioPlayer audioPlayer,
      @NonNull BottomAppBar bottomAppBar, @NonNull ImageView eventCalendarButton,
      @NonNull TextView eventDescription, @NonNull AppBarLayout eventDetailAppBarLayout,
      @NonNull CoordinatorLayout eventDetailCoordinator, @NonNull ProgressBar eventDetailProgress,
      @NonNull ConstraintLayout eventDetailRootView, @NonNull NestedScrollView eventDetailScroll,
      @NonNull LinearLayout eventDetailScrollInside, @NonNull FavouritesView eventFavouritesButton,
      @NonNull FrameLayout eventPhotoPagerContainer, @NonNull PlaceList eventRelatedPlaces,
      @NonNull TextView eventRelatedPlacesLabel, @NonNull LinearLayout infoLayout,
      @NonNull LayoutEventDetailNameBinding titleLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.audioPlayer = audioPlayer;
    this.bottomAppBar = bottomAppBar;
    this.eventCalendarButton = eventCalendarButton;
    this.eventDescription = eventDescription;
    this.eventDetailAppBarLayout = eventDetailAppBarLayout;
    this.eventDetailCoordinator = eventDetailCoordinator;
    this.eventDetailProgress = eventDetailProgress;
    this.eventDetailRootView = eventDetailRootView;
    this.eventDetailScroll = eventDetailScroll;
    this.eventDetailScrollInside = eventDetailScrollInside;
    this.eventFavouritesButton = eventFavouritesButton;
    this.eventPhotoPagerContainer = eventPhotoPagerContainer;
    this.eventRelatedPlaces = eventRelatedPlaces;
    this.eventRelatedPlacesLabel = eventRelatedPlacesLabel;
    this.infoLayout = infoLayout;
    this.titleLayout = titleLayout;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for callers with no parent: the root gets default layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root; attaching through it
    // would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the view that was
    // missing. findViewById searches the root and all of its descendants.
    missingId: {
      id = R.id.audio_layout;
      FrameLayout audioLayout = rootView.findViewById(id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.audio_player;
      AudioPlayer audioPlayer = rootView.findViewById(id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.event_calendar_button;
      ImageView eventCalendarButton = rootView.findViewById(id);
      if (eventCalendarButton == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = rootView.findViewById(id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_detail_app_bar_layout;
      AppBarLayout eventDetailAppBarLayout = rootView.findViewById(id);
      if (eventDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.event_detail_coordinator;
      CoordinatorLayout eventDetailCoordinator = rootView.findViewById(id);
      if (eventDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.event_detail_progress;
      ProgressBar eventDetailProgress = rootView.findViewById(id);
      if (eventDetailProgress == null) {
        break missingId;
      }

      // The root is used directly here, without a lookup. If it is not a ConstraintLayout, this
      // cast throws ClassCastException before the remaining lookups run.
      ConstraintLayout eventDetailRootView = (ConstraintLayout) rootView;

      id = R.id.event_detail_scroll;
      NestedScrollView eventDetailScroll = rootView.findViewById(id);
      if (eventDetailScroll == null) {
        break missingId;
      }

      id = R.id.event_detail_scroll_inside;
      LinearLayout eventDetailScrollInside = rootView.findViewById(id);
      if (eventDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.event_favourites_button;
      FavouritesView eventFavouritesButton = rootView.findViewById(id);
      if (eventFavouritesButton == null) {
        break missingId;
      }

      id = R.id.event_photo_pager_container;
      FrameLayout eventPhotoPagerContainer = rootView.findViewById(id);
      if (eventPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.event_related_places;
      PlaceList eventRelatedPlaces = rootView.findViewById(id);
      if (eventRelatedPlaces == null) {
        break missingId;
      }

      id = R.id.event_related_places_label;
      TextView eventRelatedPlacesLabel = rootView.findViewById(id);
      if (eventRelatedPlacesLabel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      // The included layout is first checked as a plain view, so a missing include is reported
      // with the title_layout name. Only after that is it handed to the nested binding's bind.
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      LayoutEventDetailNameBinding binding_titleLayout = LayoutEventDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; it is the same object as
      // eventDetailRootView.
      return new FragmentEventDetailBinding((ConstraintLayout) rootView, audioLayout, audioPlayer,
          bottomAppBar, eventCalendarButton, eventDescription, eventDetailAppBarLayout,
          eventDetailCoordinator, eventDetailProgress, eventDetailRootView, eventDetailScroll,
          eventDetailScrollInside, eventFavouritesButton, eventPhotoPagerContainer,
          eventRelatedPlaces, eventRelatedPlacesLabel, infoLayout, binding_titleLayout,
          toolbarCollapsing);
    }
    // For example, if every view up to event_related_places is present but that list is missing,
    // id equals R.id.event_related_places and the message ends with its full name in the form
    // package:id/event_related_places.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
