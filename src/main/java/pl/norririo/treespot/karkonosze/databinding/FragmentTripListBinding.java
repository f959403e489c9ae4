/*
 * Inflates the trip list screen and holds its five views: bottom bar, empty-list text, filter
 * view, map button and the trip list. The one-argument inflate calls the three-argument form with
 * no parent. bind then searches the root for each id in turn and either returns the binding or
 * throws NullPointerException naming the missing view.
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

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.guideCommon.trip.list.TripList;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentTripListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final CollapsingFilterView filterView;

  @NonNull
  public final FloatingActionButton openMap;

  @NonNull
  public final TripList recyclerView;

  private FragmentTripListBinding(@NonNull ConstraintLayout rootView, @NonNull BottomAppBar bottomAppBar,
      @NonNull TextView emptyList, @NonNull CollapsingFilterView filterView,
      @NonNull FloatingActionButton openMap, @NonNull TripList recyclerView) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.filterView = filterView;
    this.openMap = openMap;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that, when asked, the view is added with addView after inflation.
    // With attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_trip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id set. If,
    // say, open_map is absent, the three views found before it are dropped and only open_map is
    // reported.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.filter_view;
      // Assigning to these typed locals casts whatever view carries the id, so a view of a
      // different class fails with ClassCastException rather than a missing-view error.
      CollapsingFilterView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.open_map;
      FloatingActionButton openMap = rootView.findViewById(id);
      if (openMap == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      TripList recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // This line is reached only once all five views were found, and the root must be a
      // ConstraintLayout.
      return new FragmentTripListBinding((ConstraintLayout) rootView, bottomAppBar, emptyList,
          filterView, openMap, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
