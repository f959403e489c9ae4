/*
 * Binds the fragment_cumulative_toolbar layout, whose root is a CoordinatorLayout, to a single
 * typed bottom app bar field. Both inflate overloads end in bind, which looks up the bar by id and
 * either builds the binding or throws with the missing id's name.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.componentMap.R;

public final class FragmentCumulativeToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar cumulativeMapBottomBar;

  private FragmentCumulativeToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar cumulativeMapBottomBar) {
    this.rootView = rootView;
    this.cumulativeMapBottomBar = cumulativeMapBottomBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCumulativeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCumulativeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params.
    // The addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_cumulative_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCumulativeToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cumulative_map_bottom_bar;
      BottomAppBar cumulativeMapBottomBar = rootView.findViewById(id);
      if (cumulativeMapBottomBar == null) {
        break missingId;
      }

      // If the layout root is not a CoordinatorLayout, this cast throws ClassCastException instead
      // of the missing-view error.
      return new FragmentCumulativeToolbarBinding((CoordinatorLayout) rootView,
          cumulativeMapBottomBar);
    }
    // Only reached through the break above, with id still holding R.id.cumulative_map_bottom_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
