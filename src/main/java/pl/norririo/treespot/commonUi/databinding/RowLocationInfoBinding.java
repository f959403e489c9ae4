/*
 * Binds the row_location_info layout's root and its distance text view. The one-argument inflate
 * creates a detached row, and the three-argument one can add the row to a parent. Both end in
 * bind, which throws a NullPointerException naming the id when the text view is absent.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;

public final class RowLocationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDistanceText;

  private RowLocationInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDistanceText) {
    this.rootView = rootView;
    this.itemDistanceText = itemDistanceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, because there is nothing to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_location_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationInfoBinding bind(@NonNull View rootView) {
    int id = R.id.item_distance_text;
    TextView itemDistanceText = rootView.findViewById(id);
    if (itemDistanceText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException when the layout root is not a LinearLayout.
    return new RowLocationInfoBinding((LinearLayout) rootView, itemDistanceText);
  }
}
