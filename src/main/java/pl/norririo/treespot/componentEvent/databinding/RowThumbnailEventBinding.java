/*
 * Binds the thumbnail variant of an event row: a MaterialCardView root with a category image, a
 * date, an item image and a name. It matches RowEventBinding field for field and id for id, but
 * inflates R.layout.row_thumbnail_event instead of row_event. inflate creates the tree and passes
 * it to bind, which builds the binding only once all four children are found.
 */
package pl.norririo.treespot.componentEvent.databinding;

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

import pl.norririo.treespot.componentEvent.R;

public final class RowThumbnailEventBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  /**
   * Typed as AppCompatTextView while itemName is a plain TextView; the lookup in bind assigns the
   * generic findViewById result to this type, so a view of another class fails there with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView itemDate;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private RowThumbnailEventBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull AppCompatTextView itemDate,
      @NonNull ImageView itemImage, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemDate = itemDate;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThumbnailEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment; the caller adds getRoot()
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added there with addView.
    View root = inflater.inflate(R.layout.row_thumbnail_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailEventBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.item_category_image;
      ImageView itemCategoryImage = rootView.findViewById(id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_date;
      AppCompatTextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails at this cast; otherwise the four found views
      // are stored as final fields.
      return new RowThumbnailEventBinding((MaterialCardView) rootView, itemCategoryImage, itemDate,
          itemImage, itemName);
    }
    // Converts the id of the missing view to its resource name, e.g. a tree lacking item_name
    // yields a message ending in ":id/item_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
