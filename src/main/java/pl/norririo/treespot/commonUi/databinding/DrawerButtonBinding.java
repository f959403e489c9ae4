/*
 * Binds the drawer_button layout's views to typed fields and checks, during bind, that the
 * required views exist. inflate always inflates without attaching, adds the root to the parent
 * itself when asked, and then hands the root to bind.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;

public final class DrawerButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView introDrawable;

  @NonNull
  public final TextView introText;

  private DrawerButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView introDrawable,
      @NonNull TextView introText) {
    this.rootView = rootView;
    this.introDrawable = introDrawable;
    this.introText = introText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent, which is
    // what bind needs. Because addView is called on parent, it may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.drawer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerButtonBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each absent view breaks out with id still set to its id, so the error
    // names the view that was not found.
    missingId: {
      id = R.id.intro_drawable;
      ImageView introDrawable = rootView.findViewById(id);
      if (introDrawable == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = rootView.findViewById(id);
      if (introText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DrawerButtonBinding((LinearLayout) rootView, introDrawable, introText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
