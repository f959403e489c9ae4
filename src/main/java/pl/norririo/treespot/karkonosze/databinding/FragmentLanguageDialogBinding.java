/*
 * Binds the language dialog layout, which holds four ImageViews, with ids language_cz,
 * language_de, language_en and language_pl, plus one info TextView. inflate builds
 * R.layout.fragment_language_dialog and passes it to bind. bind checks the ids in that order and
 * throws a NullPointerException naming the first absent one, so the private constructor only
 * receives non-null views.
 */
package pl.norririo.treespot.karkonosze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.karkonosze.R;

public final class FragmentLanguageDialogBinding implements ViewBinding {
  /**
   * Root of the dialog layout, returned by getRoot; bind casts it to ConstraintLayout, which
   * throws ClassCastException for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageCz;

  @NonNull
  public final ImageView languageDe;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final TextView languageInfoText;

  @NonNull
  public final ImageView languagePl;

  /**
   * The four image parameters share one type, so their order here must match the call in bind or
   * the fields would hold the wrong views.
   */
  private FragmentLanguageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageCz, @NonNull ImageView languageDe, @NonNull ImageView languageEn,
      @NonNull TextView languageInfoText, @NonNull ImageView languagePl) {
    this.rootView = rootView;
    this.languageCz = languageCz;
    this.languageDe = languageDe;
    this.languageEn = languageEn;
    this.languageInfoText = languageInfoText;
    this.languagePl = languagePl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation; with attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageDialogBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.language_cz;
      // A view with this id that is not an ImageView makes the cast throw ClassCastException, not
      // the missing-view error.
      ImageView languageCz = (ImageView) rootView.findViewById(id);
      if (languageCz == null) {
        break missingId;
      }

      id = R.id.language_de;
      ImageView languageDe = (ImageView) rootView.findViewById(id);
      if (languageDe == null) {
        break missingId;
      }

      id = R.id.language_en;
      ImageView languageEn = (ImageView) rootView.findViewById(id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_info_text;
      TextView languageInfoText = (TextView) rootView.findViewById(id);
      if (languageInfoText == null) {
        break missingId;
      }

      id = R.id.language_pl;
      ImageView languagePl = (ImageView) rootView.findViewById(id);
      if (languagePl == null) {
        break missingId;
      }

      return new FragmentLanguageDialogBinding((ConstraintLayout) rootView, languageCz, languageDe,
          languageEn, languageInfoText, languagePl);
    }
    // For example, if only language_pl is absent, the first four lookups succeed, id is left at
    // R.id.language_pl and the message ends with id/language_pl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
