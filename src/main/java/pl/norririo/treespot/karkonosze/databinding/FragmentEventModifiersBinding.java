/*
 * Holds typed references to the views of the event modifiers layout: a category hierarchy list, a
 * sort group, and clear and confirm buttons. The inflate overloads inflate the layout and then
 * call bind. bind looks up each view in turn and stops at the first missing one, throwing a
 * NullPointerException that names it, so an instance only ever holds four found views and a
 * ConstraintLayout root.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonUi.checkableText.CheckableTextGroup;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentEventModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton eventModifiersClearButton;

  @NonNull
  public final CheckableTextGroup eventModifiersSortLayout;

  @NonNull
  public final MaterialButton modifiersConfirm;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private FragmentEventModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull MaterialButton eventModifiersClearButton,
      @NonNull CheckableTextGroup eventModifiersSortLayout,
      @NonNull MaterialButton modifiersConfirm) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.eventModifiersClearButton = eventModifiersClearButton;
    this.eventModifiersSortLayout = eventModifiersSortLayout;
    this.modifiersConfirm = modifiersConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither given the parent's layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand so the inflated root, not the parent, goes to bind; a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventModifiersBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup; on a break it holds the first ID that was not found,
    // with the checks running from categories_layout to modifiers_confirm.
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = rootView.findViewById(id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.event_modifiers_clear_button;
      MaterialButton eventModifiersClearButton = rootView.findViewById(id);
      if (eventModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.event_modifiers_sort_layout;
      CheckableTextGroup eventModifiersSortLayout = rootView.findViewById(id);
      if (eventModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.modifiers_confirm;
      MaterialButton modifiersConfirm = rootView.findViewById(id);
      if (modifiersConfirm == null) {
        break missingId;
      }

      // The root is cast without a type check, so a root of another type throws ClassCastException
      // here.
      return new FragmentEventModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          eventModifiersClearButton, eventModifiersSortLayout, modifiersConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
