/*
 * Holds typed references to the views of the category list fragment's layout, whose root is a
 * CoordinatorLayout. The inflate overloads inflate that layout and then call bind. bind looks up
 * six views in a fixed order, and the first one it cannot find stops the search. That view's
 * resource name goes into a NullPointerException, so a binding is never built with a null field.
 * Callers reach the scroll container, the hierarchy list, the parent icon and name, the
 * all-categories button and the bottom bar through the public final fields.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentCategoryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout allCategoryButton;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchySingleNoncheckable;

  @NonNull
  public final NestedScrollView categoryListRoot;

  @NonNull
  public final ImageView categoryParentIcon;

  @NonNull
  public final TextView categoryParentName;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it passes
   * non-null views only.
   */
  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout allCategoryButton, @NonNull BottomAppBar bottomAppBar,
      @NonNull CategoryHierarchyList categoryListHierarchySingleNoncheckable,
      @NonNull NestedScrollView categoryListRoot, @NonNull ImageView categoryParentIcon,
      @NonNull TextView categoryParentName) {
    this.rootView = rootView;
    this.allCategoryButton = allCategoryButton;
    this.bottomAppBar = bottomAppBar;
    this.categoryListHierarchySingleNoncheckable = categoryListHierarchySingleNoncheckable;
    this.categoryListRoot = categoryListRoot;
    this.categoryParentIcon = categoryParentIcon;
    this.categoryParentName = categoryParentName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets default layout parameters and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view by hand keeps the return value as the
    // inflated root; an inflater attaching it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order, and each one overwrites id first. If both the bottom
    // app bar and the parent icon are missing, the error names the bottom app bar, because it is
    // checked earlier.
    missingId: {
      id = R.id.all_category_button;
      ConstraintLayout allCategoryButton = rootView.findViewById(id);
      if (allCategoryButton == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_single_noncheckable;
      CategoryHierarchyList categoryListHierarchySingleNoncheckable = rootView.findViewById(id);
      if (categoryListHierarchySingleNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_root;
      NestedScrollView categoryListRoot = rootView.findViewById(id);
      if (categoryListRoot == null) {
        break missingId;
      }

      id = R.id.category_parent_icon;
      ImageView categoryParentIcon = rootView.findViewById(id);
      if (categoryParentIcon == null) {
        break missingId;
      }

      id = R.id.category_parent_name;
      TextView categoryParentName = rootView.findViewById(id);
      if (categoryParentName == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other type throws ClassCastException
      // here instead of the missing-view exception.
      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, allCategoryButton,
          bottomAppBar, categoryListHierarchySingleNoncheckable, categoryListRoot, categoryParentIcon,
          categoryParentName);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
