/*
 * Binds the name header of a trip detail: a location view, the name text, a favourites view and a
 * trip info text. Only the three-argument inflate is offered, so callers always state a parent and
 * whether to attach. bind then finds each view or throws NullPointerException naming the first
 * missing id.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.componentFavourites.ui.FavouritesView;
import pl.norririo.treespot.karkonosze.R;

public final class LayoutTripDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocationView locationInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final FavouritesView tripFavouritesButton;

  @NonNull
  public final TextView tripInfo;

  private LayoutTripDetailNameBinding(@NonNull ConstraintLayout rootView, @NonNull LocationView locationInfo,
      @NonNull TextView name, @NonNull FavouritesView tripFavouritesButton, @NonNull TextView tripInfo) {
    this.rootView = rootView;
    this.locationInfo = locationInfo;
    this.name = name;
    this.tripFavouritesButton = tripFavouritesButton;
    this.tripInfo = tripInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTripDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call. Attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_trip_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTripDetailNameBinding bind(@NonNull View rootView) {
    int id;
    // Views are found in field order. A null lookup jumps out of the block with id naming that
    // view, so with trip_info missing the first three are found and then discarded.
    missingId: {
      id = R.id.location_info;
      LocationView locationInfo = rootView.findViewById(id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.trip_favourites_button;
      FavouritesView tripFavouritesButton = rootView.findViewById(id);
      if (tripFavouritesButton == null) {
        break missingId;
      }

      id = R.id.trip_info;
      TextView tripInfo = rootView.findViewById(id);
      if (tripInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutTripDetailNameBinding((ConstraintLayout) rootView, locationInfo, name,
          tripFavouritesButton, tripInfo);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
