/*
 * Holds the views of the favourites tip layout. bind is the only way to create one: it checks that
 * the close button exists and exposes it together with the root.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;

/** Binding of favourites_tip: the tip text and its close button. */
public final class FavouritesTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  private FavouritesTipBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesTipBinding bind(@NonNull View rootView) {
    ImageButton closeButton = rootView.findViewById(R.id.close_button);
    // A layout without the close button fails at once, and the message names the missing id.
    if (closeButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.close_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FavouritesTipBinding((LinearLayout) rootView, closeButton);
  }
}
