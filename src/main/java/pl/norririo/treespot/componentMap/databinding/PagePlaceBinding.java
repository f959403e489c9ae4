/*
 * Exposes typed references to the views of the page_place card layout: name and address texts, two
 * images, a background view, a divider and a nested location-info row. Callers get an instance
 * from inflate, which hands the fresh tree to bind, or by calling bind on an existing
 * MaterialCardView root. bind resolves the seven children in order and throws on the first missing
 * one, naming it by resource name. The location row is not stored as a view; it is wrapped in its
 * own RowLocationInfoBinding, so its inner views are reached through itemLocationInfo.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.Divider;
import pl.norririo.treespot.commonUi.databinding.RowLocationInfoBinding;
import pl.norririo.treespot.componentMap.R;

public final class PagePlaceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View categoryBg;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatTextView itemAddress;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  /**
   * Holds the binding of the included row rather than the row view itself. The row's views are
   * reached through this binding.
   */
  @NonNull
  public final RowLocationInfoBinding itemLocationInfo;

  @NonNull
  public final TextView itemName;

  private PagePlaceBinding(@NonNull MaterialCardView rootView, @NonNull View categoryBg,
      @NonNull Divider divider, @NonNull AppCompatTextView itemAddress,
      @NonNull ImageView itemCategoryImage, @NonNull ImageView itemImage,
      @NonNull RowLocationInfoBinding itemLocationInfo, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.categoryBg = categoryBg;
    this.divider = divider;
    this.itemAddress = itemAddress;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params.
    // The explicit addView below handles attaching and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.page_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePlaceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id identifies exactly which child was
    // absent.
    missingId: {
      id = R.id.category_bg;
      View categoryBg = rootView.findViewById(id);
      if (categoryBg == null) {
        break missingId;
      }

      id = R.id.divider;
      Divider divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_address;
      AppCompatTextView itemAddress = rootView.findViewById(id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_category_image;
      ImageView itemCategoryImage = rootView.findViewById(id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      // The row is looked up as a plain View and null-checked here, before the next line wraps it
      // with RowLocationInfoBinding.bind.
      View itemLocationInfo = rootView.findViewById(id);
      if (itemLocationInfo == null) {
        break missingId;
      }
      // The nested row is bound before item_name is checked. Any failure raised inside that bind
      // therefore surfaces before a missing item_name would be reported.
      RowLocationInfoBinding binding_itemLocationInfo = RowLocationInfoBinding.bind(itemLocationInfo);

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a MaterialCardView. A different type
      // throws ClassCastException instead of the missing-view error.
      return new PagePlaceBinding((MaterialCardView) rootView, categoryBg, divider, itemAddress,
          itemCategoryImage, itemImage, binding_itemLocationInfo, itemName);
    }
    // Only reached via a break. For example, a missing divider leaves id at R.id.divider, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
