/*
 * Binds the view_points layout, which is inflated straight into a required parent, and finds its
 * points icon and value text there. bind searches from whatever view it is given, so it works on
 * the parent after inflation or on any ancestor that holds these ids.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.norririo.treespot.commonUi.R;

/**
 * The layout is a merge, inflated into the container passed to inflate, so getRoot returns that
 * parent.
 */
public final class ViewPointsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView points;

  @NonNull
  public final TextView pointsValue;

  private ViewPointsBinding(@NonNull View rootView, @NonNull ImageView points,
      @NonNull TextView pointsValue) {
    this.rootView = rootView;
    this.points = points;
    this.pointsValue = pointsValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPointsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views have nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent, so they are then found by searching
    // the parent.
    inflater.inflate(R.layout.view_points, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.points;
      // findViewById searches the whole subtree, so if one parent holds several copies, the first
      // match is bound.
      ImageView points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.points_value;
      TextView pointsValue = rootView.findViewById(id);
      if (pointsValue == null) {
        break missingId;
      }

      // No cast is made; the root stays a plain View, which here is the parent.
      return new ViewPointsBinding(rootView, points, pointsValue);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
