/*
 * Binds the event-modifiers panel under a ConstraintLayout root: a CategoryHierarchyList, a
 * CheckableTextGroup, and clear and confirm buttons. Instances come only from inflate, which
 * builds R.layout.fragment_event_modifiers and forwards to bind, or from calling bind on an
 * existing tree. bind resolves the four views in a fixed order and constructs the binding only
 * when all are present. Because the fields are final, each stays non-null for the binding's
 * lifetime.
 */
package pl.norririo.treespot.componentEvent.databinding;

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
import pl.norririo.treespot.componentEvent.R;

public final class FragmentEventModifiersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList eventCategoriesLayout;

  @NonNull
  public final MaterialButton eventModifiersClearButton;

  @NonNull
  public final MaterialButton eventModifiersConfirm;

  @NonNull
  public final CheckableTextGroup eventModifiersSortLayout;

  private FragmentEventModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList eventCategoriesLayout,
      @NonNull MaterialButton eventModifiersClearButton,
      @NonNull MaterialButton eventModifiersConfirm,
      @NonNull CheckableTextGroup eventModifiersSortLayout) {
    this.rootView = rootView;
    this.eventCategoriesLayout = eventCategoriesLayout;
    this.eventModifiersClearButton = eventModifiersClearButton;
    this.eventModifiersConfirm = eventModifiersConfirm;
    this.eventModifiersSortLayout = eventModifiersSortLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent is used, so the root gets no
   * parent-derived layout params and is left detached.
   */
  @NonNull
  public static FragmentEventModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to that
    // parent without adding the view. The explicit addView then attaches it only when asked, and a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_event_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventModifiersBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // Lookup order is categories layout, clear button, confirm button, sort layout; the first
    // absent one stops the search, and later ones are not checked.
    missingId: {
      id = R.id.event_categories_layout;
      CategoryHierarchyList eventCategoriesLayout = rootView.findViewById(id);
      if (eventCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.event_modifiers_clear_button;
      MaterialButton eventModifiersClearButton = rootView.findViewById(id);
      if (eventModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.event_modifiers_confirm;
      MaterialButton eventModifiersConfirm = rootView.findViewById(id);
      if (eventModifiersConfirm == null) {
        break missingId;
      }

      id = R.id.event_modifiers_sort_layout;
      CheckableTextGroup eventModifiersSortLayout = rootView.findViewById(id);
      if (eventModifiersSortLayout == null) {
        break missingId;
      }

      return new FragmentEventModifiersBinding((ConstraintLayout) rootView, eventCategoriesLayout,
          eventModifiersClearButton, eventModifiersConfirm, eventModifiersSortLayout);
    }
    // The stored id is converted to its full resource name and thrown as a NullPointerException,
    // e.g. "<package>:id/event_modifiers_confirm" when the confirm button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
