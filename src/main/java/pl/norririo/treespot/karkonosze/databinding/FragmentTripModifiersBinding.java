/*
 * Binds the trip modifiers layout: two range sliders with their labels, a category list, a group
 * of checkable sort options, and clear and confirm buttons. inflate creates the view tree,
 * optionally attaches it, and passes the root to bind. bind looks up all nine views by id under
 * that root. The first one missing aborts the whole binding with NullPointerException, and a view
 * of the wrong class fails with ClassCastException.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;

import pl.norririo.treespot.commonUi.checkableText.CheckableTextGroup;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.karkonosze.R;

/**
 * Instances come only from bind, since the constructor is private, so every field holds a view
 * that was actually found.
 */
public final class FragmentTripModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList tripCategoriesLayout;

  /**
   * RangeSlider is the Material slider that can carry more than one thumb value. This binding only
   * exposes the view and reads none of its values.
   */
  @NonNull
  public final RangeSlider tripDurationPicker;

  @NonNull
  public final TextView tripDurationPickerLabel;

  @NonNull
  public final TextView tripModifiersCategoriesLabel;

  @NonNull
  public final MaterialButton tripModifiersClearButton;

  @NonNull
  public final MaterialButton tripModifiersConfirm;

  @NonNull
  public final CheckableTextGroup tripModifiersSortLayout;

  /**
   * This is the same view class as the duration picker, bound to its own id with its own label.
   */
  @NonNull
  public final RangeSlider tripRangePicker;

  @NonNull
  public final TextView tripRangePickerLabel;

  private FragmentTripModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList tripCategoriesLayout, @NonNull RangeSlider tripDurationPicker,
      @NonNull TextView tripDurationPickerLabel, @NonNull TextView tripModifiersCategoriesLabel,
      @NonNull MaterialButton tripModifiersClearButton, @NonNull MaterialButton tripModifiersConfirm,
      @NonNull CheckableTextGroup tripModifiersSortLayout, @NonNull RangeSlider tripRangePicker,
      @NonNull TextView tripRangePickerLabel) {
    this.rootView = rootView;
    this.tripCategoriesLayout = tripCategoriesLayout;
    this.tripDurationPicker = tripDurationPicker;
    this.tripDurationPickerLabel = tripDurationPickerLabel;
    this.tripModifiersCategoriesLabel = tripModifiersCategoriesLabel;
    this.tripModifiersClearButton = tripModifiersClearButton;
    this.tripModifiersConfirm = tripModifiersConfirm;
    this.tripModifiersSortLayout = tripModifiersSortLayout;
    this.tripRangePicker = tripRangePicker;
    this.tripRangePickerLabel = tripRangePickerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters, since attach is false.
    // Attaching happens below with addView when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_trip_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripModifiersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each assigns id before searching, so breaking out leaves the
    // failing id behind. With nine views, a missing trip_modifiers_sort_layout, the seventh, means
    // six views are found and thrown away before the error.
    missingId: {
      id = R.id.trip_categories_layout;
      CategoryHierarchyList tripCategoriesLayout = rootView.findViewById(id);
      if (tripCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.trip_duration_picker;
      RangeSlider tripDurationPicker = rootView.findViewById(id);
      if (tripDurationPicker == null) {
        break missingId;
      }

      id = R.id.trip_duration_picker_label;
      TextView tripDurationPickerLabel = rootView.findViewById(id);
      if (tripDurationPickerLabel == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_categories_label;
      TextView tripModifiersCategoriesLabel = rootView.findViewById(id);
      if (tripModifiersCategoriesLabel == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_clear_button;
      MaterialButton tripModifiersClearButton = rootView.findViewById(id);
      if (tripModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_confirm;
      MaterialButton tripModifiersConfirm = rootView.findViewById(id);
      if (tripModifiersConfirm == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_sort_layout;
      CheckableTextGroup tripModifiersSortLayout = rootView.findViewById(id);
      if (tripModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.trip_range_picker;
      RangeSlider tripRangePicker = rootView.findViewById(id);
      if (tripRangePicker == null) {
        break missingId;
      }

      id = R.id.trip_range_picker_label;
      TextView tripRangePickerLabel = rootView.findViewById(id);
      if (tripRangePickerLabel == null) {
        break missingId;
      }

      // The found views are passed in the constructor's order, which matches the fields. The root
      // must be a ConstraintLayout or the cast throws.
      return new FragmentTripModifiersBinding((ConstraintLayout) rootView, tripCategoriesLayout,
          tripDurationPicker, tripDurationPickerLabel, tripModifiersCategoriesLabel,
          tripModifiersClearButton, tripModifiersConfirm, tripModifiersSortLayout, tripRangePicker,
          tripRangePickerLabel);
    }
    // The numeric id becomes its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
