/*
 * Wraps the inflated favourites layout and gives callers a typed, non-null field for each of its
 * named views instead of repeated lookups. Both inflate overloads build the tree from
 * R.layout.fragment_favourites and pass it to bind. bind is the only caller of the private
 * constructor. bind looks the ids up in a fixed order and throws at the first absent view, so a
 * binding either has every field set or is never created. The tip area is exposed as its own
 * nested FavouritesTipBinding rather than as a plain view.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import pl.norririo.treespot.guideCommon.event.list.EventList;
import pl.norririo.treespot.guideCommon.place.list.PlaceList;
import pl.norririo.treespot.guideCommon.trip.list.TripList;
import pl.norririo.treespot.guideUi.databinding.FavouritesTipBinding;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentFavouritesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot; bind passes the same object
   * as favouritesRoot, so both refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageView favEmptyImage;

  @NonNull
  public final TextView favEmptyMessage;

  @NonNull
  public final EventList favouritesEventList;

  @NonNull
  public final PlaceList favouritesPlaceList;

  @NonNull
  public final ProgressBar favouritesProgress;

  @NonNull
  public final ConstraintLayout favouritesRoot;

  @NonNull
  public final TripList favouritesTripList;

  @NonNull
  public final FloatingActionButton mapIcon;

  @NonNull
  public final AppBarLayout placeDetailAppBarLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Nested binding created from the view with id tip_layout, so the views inside the tip are
   * reached through this object rather than through fields here.
   */
  @NonNull
  public final FavouritesTipBinding tipLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Only stores references; each argument comes from bind, which has already checked that none of
   * them is null.
   */
  private FragmentFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ImageView favEmptyImage,
      @NonNull TextView favEmptyMessage, @NonNull EventList favouritesEventList,
      @NonNull PlaceList favouritesPlaceList, @NonNull ProgressBar favouritesProgress,
      @NonNull ConstraintLayout favouritesRoot, @NonNull TripList favouritesTripList,
      @NonNull FloatingActionButton mapIcon, @NonNull AppBarLayout placeDetailAppBarLayout,
      @NonNull TabLayout tabLayout, @NonNull FavouritesTipBinding tipLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.favEmptyImage = favEmptyImage;
    this.favEmptyMessage = favEmptyMessage;
    this.favouritesEventList = favouritesEventList;
    this.favouritesPlaceList = favouritesPlaceList;
    this.favouritesProgress = favouritesProgress;
    this.favouritesRoot = favouritesRoot;
    this.favouritesTripList = favouritesTripList;
    this.mapIcon = mapIcon;
    this.placeDetailAppBarLayout = placeDetailAppBarLayout;
    this.tabLayout = tabLayout;
    this.tipLayout = tipLayout;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout parameters from a
   * container; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root afterwards; when attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      // If a view with a listed id exists but has another type, the cast throws ClassCastException
      // instead of the missing-view error below.
      BottomAppBar bottomAppBar = (BottomAppBar) rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.fav_empty_image;
      ImageView favEmptyImage = (ImageView) rootView.findViewById(id);
      if (favEmptyImage == null) {
        break missingId;
      }

      id = R.id.fav_empty_message;
      TextView favEmptyMessage = (TextView) rootView.findViewById(id);
      if (favEmptyMessage == null) {
        break missingId;
      }

      id = R.id.favourites_event_list;
      EventList favouritesEventList = (EventList) rootView.findViewById(id);
      if (favouritesEventList == null) {
        break missingId;
      }

      id = R.id.favourites_place_list;
      PlaceList favouritesPlaceList = (PlaceList) rootView.findViewById(id);
      if (favouritesPlaceList == null) {
        break missingId;
      }

      id = R.id.favourites_progress;
      ProgressBar favouritesProgress = (ProgressBar) rootView.findViewById(id);
      if (favouritesProgress == null) {
        break missingId;
      }

      // No lookup here: favouritesRoot is the root itself, so a layout whose root is not a
      // ConstraintLayout fails with a ClassCastException at this cast.
      ConstraintLayout favouritesRoot = (ConstraintLayout) rootView;

      id = R.id.favourites_trip_list;
      TripList favouritesTripList = (TripList) rootView.findViewById(id);
      if (favouritesTripList == null) {
        break missingId;
      }

      id = R.id.map_icon;
      FloatingActionButton mapIcon = (FloatingActionButton) rootView.findViewById(id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.place_detail_app_bar_layout;
      AppBarLayout placeDetailAppBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (placeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      // Kept as a plain View because FavouritesTipBinding.bind is the one that resolves the views
      // inside it.
      View tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }
      FavouritesTipBinding binding_tipLayout = FavouritesTipBinding.bind(tipLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      return new FragmentFavouritesBinding((ConstraintLayout) rootView, bottomAppBar, favEmptyImage,
          favEmptyMessage, favouritesEventList, favouritesPlaceList, favouritesProgress,
          favouritesRoot, favouritesTripList, mapIcon, placeDetailAppBarLayout, tabLayout,
          binding_tipLayout, toolbarCollapsing);
    }
    // Reached only through a break, so id still holds the id of the missing view; for example, if
    // fav_empty_message is absent, id stays R.id.fav_empty_message and the message ends with its
    // resource name, of the form package:id/fav_empty_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
