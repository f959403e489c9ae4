package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.karkonosze.R;

/**
 * The views of R.layout.activity_cumulative_map: the map screen inside a drawer. The drawer's menu
 * (layoutDrawer, a LayoutDrawerBinding) joins with layout_drawer.
 */
public final class ActivityCumulativeMapBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  private ActivityCumulativeMapBinding(@NonNull DrawerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCumulativeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityCumulativeMapBinding((DrawerLayout) inflater.inflate(R.layout.activity_cumulative_map, null, false));
  }
}
