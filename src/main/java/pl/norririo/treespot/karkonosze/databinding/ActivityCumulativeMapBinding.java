/*
 * Wraps the inflated cumulative-map layout. inflate builds the whole tree with no parent, takes
 * its root as the drawer, and binds the included drawer menu, which it finds inside that root by
 * id.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding;
import pl.norririo.treespot.karkonosze.R;

/** The views of R.layout.activity_cumulative_map: the map screen inside a drawer with its menu. */
public final class ActivityCumulativeMapBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LayoutDrawerBinding layoutDrawer;

  private ActivityCumulativeMapBinding(@NonNull DrawerLayout rootView, @NonNull LayoutDrawerBinding layoutDrawer) {
    this.rootView = rootView;
    this.layoutDrawer = layoutDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCumulativeMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater returns the layout's root element, so that element must be a
    // DrawerLayout or this cast throws ClassCastException.
    DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.activity_cumulative_map, null, false);
    return new ActivityCumulativeMapBinding(root, LayoutDrawerBinding.bind(root.findViewById(R.id.layout_drawer)));
  }
}
