/*
 * Binds a filter-list header made of a category icon, a category title and an open button. Unlike
 * the other bindings, inflate places the layout's views directly into the supplied parent and then
 * binds the parent itself, so that parent becomes the view returned by getRoot. bind therefore
 * searches for its three children beneath whatever view it is given.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import pl.norririo.treespot.commonUi.R;

public final class ViewFilterListBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind received; no cast is applied, so any
   * View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView listFilterCategoryIcon;

  @NonNull
  public final TextView listFilterCategoryTitle;

  @NonNull
  public final MaterialButton listFilterOpenButton;

  private ViewFilterListBinding(@NonNull View rootView, @NonNull ImageView listFilterCategoryIcon,
      @NonNull TextView listFilterCategoryTitle, @NonNull MaterialButton listFilterOpenButton) {
    this.rootView = rootView;
    this.listFilterCategoryIcon = listFilterCategoryIcon;
    this.listFilterCategoryTitle = listFilterCategoryTitle;
    this.listFilterOpenButton = listFilterOpenButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because it becomes the binding's root; a null parent throws
    // NullPointerException with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so the children are already
    // in place when bind searches it.
    inflater.inflate(R.layout.view_filter_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFilterListBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.list_filter_category_icon;
      ImageView listFilterCategoryIcon = rootView.findViewById(id);
      if (listFilterCategoryIcon == null) {
        break missingId;
      }

      id = R.id.list_filter_category_title;
      TextView listFilterCategoryTitle = rootView.findViewById(id);
      if (listFilterCategoryTitle == null) {
        break missingId;
      }

      id = R.id.list_filter_open_button;
      MaterialButton listFilterOpenButton = rootView.findViewById(id);
      if (listFilterOpenButton == null) {
        break missingId;
      }

      return new ViewFilterListBinding(rootView, listFilterCategoryIcon, listFilterCategoryTitle,
          listFilterOpenButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
