/*
 * Binds the navigation layout, whose ConstraintLayout root holds a ViewPager2, an IndicatorView
 * and a CoordinatorLayout. inflate builds R.layout.fragment_navigation and passes it to bind. bind
 * resolves the three ids in order and returns a binding with all of them set, or throws for the
 * first one missing.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import pl.norririo.treespot.guideUi.trip.detail.navigation.IndicatorView;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id commandsPager; ids in this layout are camelCase, so each R.id name matches
   * its field name exactly.
   */
  @NonNull
  public final ViewPager2 commandsPager;

  @NonNull
  public final IndicatorView indicatorLayout;

  @NonNull
  public final CoordinatorLayout navigationLayout;

  private FragmentNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 commandsPager, @NonNull IndicatorView indicatorLayout,
      @NonNull CoordinatorLayout navigationLayout) {
    this.rootView = rootView;
    this.commandsPager = commandsPager;
    this.indicatorLayout = indicatorLayout;
    this.navigationLayout = navigationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout parameters from a
    // container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    // Inflation itself never attaches; with attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.commandsPager;
      ViewPager2 commandsPager = (ViewPager2) rootView.findViewById(id);
      if (commandsPager == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      IndicatorView indicatorLayout = (IndicatorView) rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.navigationLayout;
      CoordinatorLayout navigationLayout = (CoordinatorLayout) rootView.findViewById(id);
      if (navigationLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after all three children were found.
      return new FragmentNavigationBinding((ConstraintLayout) rootView, commandsPager,
          indicatorLayout, navigationLayout);
    }
    // For example, if commandsPager and indicatorLayout are found but navigationLayout is not, id
    // stays R.id.navigationLayout and the message ends with id/navigationLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
