/*
 * Binds the event detail header: a category image, two date text views and a name text view inside
 * a ConstraintLayout. inflate builds R.layout.layout_event_detail_name and delegates to bind. bind
 * requires every one of the four ids to resolve beneath the root before constructing the binding.
 * A missing view aborts with an exception that names it, so callers never receive a half-filled
 * binding.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentEvent.R;

public final class LayoutEventDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final AppCompatTextView itemDate;

  /**
   * Distinct from itemDate and bound to its own id, item_date_2; both must exist for bind to
   * succeed.
   */
  @NonNull
  public final AppCompatTextView itemDate2;

  @NonNull
  public final AppCompatTextView name;

  private LayoutEventDetailNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryImage, @NonNull AppCompatTextView itemDate,
      @NonNull AppCompatTextView itemDate2, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.itemDate = itemDate;
    this.itemDate2 = itemDate2;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_event_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventDetailNameBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // Checks run category_image, item_date, item_date_2, name; for a tree lacking only name, the
    // first three succeed and the exception reports name.
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.item_date;
      AppCompatTextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_date_2;
      AppCompatTextView itemDate2 = rootView.findViewById(id);
      if (itemDate2 == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, else the cast throws ClassCastException after all
      // lookups have passed.
      return new LayoutEventDetailNameBinding((ConstraintLayout) rootView, categoryImage, itemDate,
          itemDate2, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
