/*
 * Binds the search_field layout: a ConstraintLayout root containing a click mask view, a Material
 * text input layout with its edit field, and a progress bar. Instances come from inflate, which
 * builds the tree and defers to bind, or from bind applied to an existing root. bind searches for
 * the four children in a fixed order and stops at the first missing one, throwing with its
 * resource name. A returned binding therefore always holds all four views.
 */
package pl.norririo.treespot.featureSearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.treespot.featureSearch.R;

public final class SearchFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field.
   */
  @NonNull
  public final View clickMask;

  @NonNull
  public final TextInputEditText searchFieldInputField;

  @NonNull
  public final TextInputLayout searchFieldInputLayout;

  @NonNull
  public final ProgressBar searchFieldProgressBar;

  private SearchFieldBinding(@NonNull ConstraintLayout rootView, @NonNull View clickMask,
      @NonNull TextInputEditText searchFieldInputField,
      @NonNull TextInputLayout searchFieldInputLayout,
      @NonNull ProgressBar searchFieldProgressBar) {
    this.rootView = rootView;
    this.clickMask = clickMask;
    this.searchFieldInputField = searchFieldInputField;
    this.searchFieldInputLayout = searchFieldInputLayout;
    this.searchFieldProgressBar = searchFieldProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and a given parent only shapes layout params. The
    // addView below does the attaching and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break carries the missing view's id to the error
    // path.
    missingId: {
      id = R.id.click_mask;
      View clickMask = rootView.findViewById(id);
      if (clickMask == null) {
        break missingId;
      }

      id = R.id.search_field_input_field;
      TextInputEditText searchFieldInputField = rootView.findViewById(id);
      if (searchFieldInputField == null) {
        break missingId;
      }

      // The layout is checked after its edit field, so if both were missing the error names the
      // edit field.
      id = R.id.search_field_input_layout;
      TextInputLayout searchFieldInputLayout = rootView.findViewById(id);
      if (searchFieldInputLayout == null) {
        break missingId;
      }

      id = R.id.search_field_progress_bar;
      ProgressBar searchFieldProgressBar = rootView.findViewById(id);
      if (searchFieldProgressBar == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; otherwise ClassCastException is thrown here.
      return new SearchFieldBinding((ConstraintLayout) rootView, clickMask, searchFieldInputField,
          searchFieldInputLayout, searchFieldProgressBar);
    }
    // For example, a missing progress bar leaves id at R.id.search_field_progress_bar for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
