/*
 * Binds the row_small_search_result layout to its ConstraintLayout root, an icon ImageView and a
 * name TextView. It looks up the same two ids as the text-result row, so code written against
 * either row reaches the icon and name through the same field names. inflate creates the tree and
 * passes it to bind, which throws on the first missing child.
 */
package pl.norririo.treespot.featureSearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureSearch.R;

public final class RowSmallSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowSearchResultIcon;

  @NonNull
  public final TextView rowSearchResultName;

  private RowSmallSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rowSearchResultIcon, @NonNull TextView rowSearchResultName) {
    this.rootView = rootView;
    this.rowSearchResultIcon = rowSearchResultIcon;
    this.rowSearchResultName = rowSearchResultName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSmallSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the root has no container layout params and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSmallSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes layout params. The addView below
    // attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_small_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSmallSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the id of the first missing view to the error path below.
    // The icon is checked before the name.
    missingId: {
      id = R.id.row_search_result_icon;
      ImageView rowSearchResultIcon = rootView.findViewById(id);
      if (rowSearchResultIcon == null) {
        break missingId;
      }

      id = R.id.row_search_result_name;
      TextView rowSearchResultName = rootView.findViewById(id);
      if (rowSearchResultName == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this throws ClassCastException rather than the
      // missing-view error.
      return new RowSmallSearchResultBinding((ConstraintLayout) rootView, rowSearchResultIcon,
          rowSearchResultName);
    }
    // For example, a missing icon leaves id at R.id.row_search_result_icon, so the message names
    // the icon even if the name view is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
