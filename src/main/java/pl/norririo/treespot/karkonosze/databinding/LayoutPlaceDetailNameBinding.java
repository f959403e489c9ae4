/*
 * Binds the name header of a place detail, which holds a category image, an address text, a
 * location view and the name text. inflate builds the tree and passes its root to bind. bind finds
 * all four views by id or throws NullPointerException naming the first id it could not find.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.norririo.treespot.commonUi.LocationView;

import pl.norririo.treespot.karkonosze.R;

public final class LayoutPlaceDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final LocationView locationInfo;

  @NonNull
  public final TextView name;

  private LayoutPlaceDetailNameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView categoryImage, @NonNull TextView itemAddress, @NonNull LocationView locationInfo, @NonNull TextView name) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.itemAddress = itemAddress;
    this.locationInfo = locationInfo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent contributes only layout parameters. addView attaches the view
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_place_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block collects views in field order. Any null lookup exits it with id still set
    // to the missing view's id.
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.item_address;
      TextView itemAddress = rootView.findViewById(id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.location_info;
      LocationView locationInfo = rootView.findViewById(id);
      if (locationInfo == null) {
        break missingId;
      }

      // R.id.name is also bound by other layouts, but the search covers only this root and its
      // descendants, so it finds this layout's name view.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // A root other than ConstraintLayout fails this cast with ClassCastException.
      return new LayoutPlaceDetailNameBinding((ConstraintLayout) rootView, categoryImage, itemAddress, locationInfo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
