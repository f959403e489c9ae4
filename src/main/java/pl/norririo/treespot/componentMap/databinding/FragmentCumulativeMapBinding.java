/*
 * Holds typed references to the views of the fragment_cumulative_map layout: a CoordinatorLayout
 * root that is also exposed as mapRoot, a map view, a constraint layout and three buttons. Callers
 * use one of the inflate overloads, which build the view tree and hand it to bind, or they call
 * bind directly on a root that is already inflated. bind looks up each required child by id in a
 * fixed order and stops at the first one it cannot find, throwing an exception that carries that
 * id's resource name. Once constructed, the binding's fields never change.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.componentMap.R;

public final class FragmentCumulativeMapBinding implements ViewBinding {
  /**
   * This is the same object as mapRoot, because bind passes the root view for both fields. It
   * stays private and is exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton filterPoiButton;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final ImageButton mapLayerButton;

  @NonNull
  public final CoordinatorLayout mapRoot;

  @NonNull
  public final ControlledMapView mapView;

  private FragmentCumulativeMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageButton filterPoiButton,
      @NonNull UserLocationButton locationButton, @NonNull ImageButton mapLayerButton,
      @NonNull CoordinatorLayout mapRoot, @NonNull ControlledMapView mapView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.filterPoiButton = filterPoiButton;
    this.locationButton = locationButton;
    this.mapLayerButton = mapLayerButton;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentCumulativeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCumulativeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching is done by the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cumulative_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCumulativeMapBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this labeled block leaves id
    // naming the missing view. For example, if filter_poi_button is absent, id still holds
    // R.id.filter_poi_button and the message below names it.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.filter_poi_button;
      ImageButton filterPoiButton = rootView.findViewById(id);
      if (filterPoiButton == null) {
        break missingId;
      }

      id = R.id.location_button;
      UserLocationButton locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_layer_button;
      ImageButton mapLayerButton = rootView.findViewById(id);
      if (mapLayerButton == null) {
        break missingId;
      }

      // No lookup is made for mapRoot; the root itself is cast. A root that is not a
      // CoordinatorLayout therefore fails here with ClassCastException rather than the
      // missing-view error. At this point id still holds map_layer_button, but it is reassigned
      // before the next check.
      CoordinatorLayout mapRoot = (CoordinatorLayout) rootView;

      id = R.id.map_view;
      ControlledMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new FragmentCumulativeMapBinding((CoordinatorLayout) rootView, constraintLayout,
          filterPoiButton, locationButton, mapLayerButton, mapRoot, mapView);
    }
    // Reached only through a break. It turns the int id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
