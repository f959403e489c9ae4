/*
 * Binds the row_search_text_result layout: a ConstraintLayout root holding an icon ImageView and a
 * name TextView. inflate builds the tree and calls bind. bind finds the icon first, then the name,
 * and throws naming the first id it cannot find, so a returned binding always has both views.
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

public final class RowSearchTextResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowSearchResultIcon;

  @NonNull
  public final TextView rowSearchResultName;

  private RowSearchTextResultBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * The single-argument form inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static RowSearchTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only provides layout params here. Attaching happens in the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_search_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchTextResultBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves the missing view's id for the error
    // message.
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

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new RowSearchTextResultBinding((ConstraintLayout) rootView, rowSearchResultIcon,
          rowSearchResultName);
    }
    // For example, if the name view is missing, id is R.id.row_search_result_name and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
