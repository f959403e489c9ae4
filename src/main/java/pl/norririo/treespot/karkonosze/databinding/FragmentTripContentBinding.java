/*
 * Gathers the views of the trip content layout, whose root is a NestedScrollView, into one object
 * with non-null fields. inflate builds R.layout.fragment_trip_content and passes its root to bind.
 * bind looks up each view by id, wraps the included name layout in a LayoutTripDetailNameBinding,
 * and calls the private constructor only when every lookup succeeds. On the first missing view it
 * throws with that view's resource name instead.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideCommon.place.list.PlaceList;
import pl.norririo.treespot.karkonosze.R;

public final class FragmentTripContentBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, unlike the other bindings here, because this layout's root is a
   * scroll view; getRoot returns that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView itemDescriptionWebView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final NestedScrollView itemDetailScrollPanel;

  /**
   * A nested binding for the included name layout; its views are reached through that binding's
   * fields.
   */
  @NonNull
  public final LayoutTripDetailNameBinding nameLayout;

  @NonNull
  public final AppCompatTextView tripDifficulty;

  @NonNull
  public final LinearLayout tripPanel;

  @NonNull
  public final FrameLayout tripPhotoPagerContainer;

  @NonNull
  public final TextView tripPicturesLabel;

  @NonNull
  public final TextView tripPlacesLabel;

  @NonNull
  public final PlaceList tripPlacesLabelRecyclerView;

  private FragmentTripContentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemDescriptionWebView,
      @NonNull NestedScrollView itemDetailScrollPanel, @NonNull LayoutTripDetailNameBinding nameLayout,
      @NonNull AppCompatTextView tripDifficulty, @NonNull LinearLayout tripPanel,
      @NonNull FrameLayout tripPhotoPagerContainer, @NonNull TextView tripPicturesLabel,
      @NonNull TextView tripPlacesLabel, @NonNull PlaceList tripPlacesLabelRecyclerView) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.itemDescriptionWebView = itemDescriptionWebView;
    this.itemDetailScrollPanel = itemDetailScrollPanel;
    this.nameLayout = nameLayout;
    this.tripDifficulty = tripDifficulty;
    this.tripPanel = tripPanel;
    this.tripPhotoPagerContainer = tripPhotoPagerContainer;
    this.tripPicturesLabel = tripPicturesLabel;
    this.tripPlacesLabel = tripPlacesLabel;
    this.tripPlacesLabelRecyclerView = tripPlacesLabelRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_trip_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break leaves it naming the missing view; checks run
    // in this fixed order, and only the first absent view is reported.
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_description_web_view;
      TextView itemDescriptionWebView = rootView.findViewById(id);
      if (itemDescriptionWebView == null) {
        break missingId;
      }

      // No lookup and no break point here, so id keeps R.id.item_description_web_view; a root of
      // another type throws ClassCastException.
      NestedScrollView itemDetailScrollPanel = (NestedScrollView) rootView;

      id = R.id.name_layout;
      // Fetched as a plain View because it is the root of an included layout; only its presence is
      // checked here.
      View nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }
      // The included view is bound through LayoutTripDetailNameBinding.bind, and the resulting
      // binding is what the field stores.
      LayoutTripDetailNameBinding binding_nameLayout = LayoutTripDetailNameBinding.bind(nameLayout);

      id = R.id.trip_difficulty;
      AppCompatTextView tripDifficulty = rootView.findViewById(id);
      if (tripDifficulty == null) {
        break missingId;
      }

      id = R.id.trip_panel;
      LinearLayout tripPanel = rootView.findViewById(id);
      if (tripPanel == null) {
        break missingId;
      }

      id = R.id.trip_photo_pager_container;
      FrameLayout tripPhotoPagerContainer = rootView.findViewById(id);
      if (tripPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.trip_pictures_label;
      TextView tripPicturesLabel = rootView.findViewById(id);
      if (tripPicturesLabel == null) {
        break missingId;
      }

      id = R.id.trip_places_label;
      TextView tripPlacesLabel = rootView.findViewById(id);
      if (tripPlacesLabel == null) {
        break missingId;
      }

      // Last check. Example: if every earlier view is found but this one is absent, id still holds
      // R.id.trip_places_label_recycler_view and the message names it.
      id = R.id.trip_places_label_recycler_view;
      PlaceList tripPlacesLabelRecyclerView = rootView.findViewById(id);
      if (tripPlacesLabelRecyclerView == null) {
        break missingId;
      }

      // Casts the root again for the private rootView field; the same object is also passed as
      // itemDetailScrollPanel.
      return new FragmentTripContentBinding((NestedScrollView) rootView, infoLayout,
          itemDescriptionWebView, itemDetailScrollPanel, binding_nameLayout, tripDifficulty,
          tripPanel, tripPhotoPagerContainer, tripPicturesLabel, tripPlacesLabel,
          tripPlacesLabelRecyclerView);
    }
    // Reached only through a break; getResourceName turns the stored int into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
