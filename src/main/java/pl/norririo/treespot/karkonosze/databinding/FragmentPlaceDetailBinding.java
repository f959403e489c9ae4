/*
 * Collects the views of the place detail layout into one object whose public fields are typed,
 * non-null references. inflate builds the view tree from R.layout.fragment_place_detail and hands
 * its root to bind. bind finds each required view by id and wraps the included title layout in its
 * own binding. Only when every view is found does bind call the private constructor; otherwise it
 * throws, so no partly filled object is ever returned. getRoot gives back the top of the tree that
 * the fields were found in.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import pl.norririo.treespot.componentFavourites.ui.FavouritesView;
import pl.norririo.treespot.guideCommon.event.list.EventList;
import pl.norririo.treespot.guideCommon.trip.list.TripList;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentPlaceDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as placeDetailRootView,
   * because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout audioLayout;

  @NonNull
  public final AudioPlayer audioPlayer;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final EventList eventsInPlace;

  @NonNull
  public final TextView eventsInPlaceLabel;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView placeDescription;

  @NonNull
  public final AppBarLayout placeDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout placeDetailCoordinator;

  /**
   * Never looked up by id: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout placeDetailRootView;

  @NonNull
  public final NestedScrollView placeDetailScroll;

  @NonNull
  public final LinearLayout placeDetailScrollInside;

  @NonNull
  public final FavouritesView placeFavouritesButton;

  @NonNull
  public final FrameLayout placePhotoPagerContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TripList relatedRoutes;

  @NonNull
  public final TextView relatedRoutesLabel;

  /**
   * Holds a nested binding, not a View, so the title's child views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final LayoutPlaceDetailNameBinding titleLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentPlaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout audioLayout, @NonNull AudioPlayer audioPlayer,
      @NonNull BottomAppBar bottomAppBar, @NonNull EventList eventsInPlace,
      @NonNull TextView eventsInPlaceLabel, @NonNull LinearLayout infoLayout,
      @NonNull TextView placeDescription, @NonNull AppBarLayout placeDetailAppBarLayout,
      @NonNull CoordinatorLayout placeDetailCoordinator,
      @NonNull ConstraintLayout placeDetailRootView, @NonNull NestedScrollView placeDetailScroll,
      @NonNull LinearLayout placeDetailScrollInside,
      @NonNull FavouritesView placeFavouritesButton,
      @NonNull FrameLayout placePhotoPagerContainer, @NonNull ProgressBar progress,
      @NonNull TripList relatedRoutes, @NonNull TextView relatedRoutesLabel,
      @NonNull LayoutPlaceDetailNameBinding titleLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.audioPlayer = audioPlayer;
    this.bottomAppBar = bottomAppBar;
    this.eventsInPlace = eventsInPlace;
    this.eventsInPlaceLabel = eventsInPlaceLabel;
    this.infoLayout = infoLayout;
    this.placeDescription = placeDescription;
    this.placeDetailAppBarLayout = placeDetailAppBarLayout;
    this.placeDetailCoordinator = placeDetailCoordinator;
    this.placeDetailRootView = placeDetailRootView;
    this.placeDetailScroll = placeDetailScroll;
    this.placeDetailScrollInside = placeDetailScrollInside;
    this.placeFavouritesButton = placeFavouritesButton;
    this.placePhotoPagerContainer = placePhotoPagerContainer;
    this.progress = progress;
    this.relatedRoutes = relatedRoutes;
    this.relatedRoutesLabel = relatedRoutesLabel;
    this.titleLayout = titleLayout;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built detached and the root's layout_*
    // attributes get no parent to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that inflate returns the layout's own root rather than the
    // parent, which bind needs; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_place_detail, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so attachToParent set to true needs a non-null parent, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found, which the error message reads.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks to the throw below, and only a
    // run in which every lookup succeeds reaches the return.
    missingId: {
      // id is assigned before each lookup so that a break reports this view; lookups run in this
      // fixed order, so when several views are absent only the first one in the order is named. A
      // view found under an id but of another class fails the implicit cast with
      // ClassCastException.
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

      id = R.id.events_in_place;
      EventList eventsInPlace = rootView.findViewById(id);
      if (eventsInPlace == null) {
        break missingId;
      }

      id = R.id.events_in_place_label;
      TextView eventsInPlaceLabel = rootView.findViewById(id);
      if (eventsInPlaceLabel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.place_description;
      TextView placeDescription = rootView.findViewById(id);
      if (placeDescription == null) {
        break missingId;
      }

      id = R.id.place_detail_app_bar_layout;
      AppBarLayout placeDetailAppBarLayout = rootView.findViewById(id);
      if (placeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.place_detail_coordinator;
      CoordinatorLayout placeDetailCoordinator = rootView.findViewById(id);
      if (placeDetailCoordinator == null) {
        break missingId;
      }

      // Not a lookup and not a break point, so id keeps its previous value; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout placeDetailRootView = (ConstraintLayout) rootView;

      id = R.id.place_detail_scroll;
      NestedScrollView placeDetailScroll = rootView.findViewById(id);
      if (placeDetailScroll == null) {
        break missingId;
      }

      id = R.id.place_detail_scroll_inside;
      LinearLayout placeDetailScrollInside = rootView.findViewById(id);
      if (placeDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.place_favourites_button;
      FavouritesView placeFavouritesButton = rootView.findViewById(id);
      if (placeFavouritesButton == null) {
        break missingId;
      }

      id = R.id.place_photo_pager_container;
      FrameLayout placePhotoPagerContainer = rootView.findViewById(id);
      if (placePhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.relatedRoutes;
      TripList relatedRoutes = rootView.findViewById(id);
      if (relatedRoutes == null) {
        break missingId;
      }

      id = R.id.related_routes_label;
      TextView relatedRoutesLabel = rootView.findViewById(id);
      if (relatedRoutesLabel == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as a plain View because it is the root of an included layout, not a widget of a
      // fixed type.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included view is handed to LayoutPlaceDetailNameBinding.bind, and that binding object,
      // not the view, is what gets stored.
      LayoutPlaceDetailNameBinding binding_titleLayout = LayoutPlaceDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it is the same object as
      // placeDetailRootView.
      return new FragmentPlaceDetailBinding((ConstraintLayout) rootView, audioLayout, audioPlayer,
          bottomAppBar, eventsInPlace, eventsInPlaceLabel, infoLayout, placeDescription,
          placeDetailAppBarLayout, placeDetailCoordinator, placeDetailRootView, placeDetailScroll,
          placeDetailScrollInside, placeFavouritesButton, placePhotoPagerContainer, progress,
          relatedRoutes, relatedRoutesLabel, binding_titleLayout, toolbarCollapsing);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name. Example: audio_layout and audio_player are found but bottom_app_bar is absent, so id
    // still holds R.id.bottom_app_bar and the message ends in id/bottom_app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
