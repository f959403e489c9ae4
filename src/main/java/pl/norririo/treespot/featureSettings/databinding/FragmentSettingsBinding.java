/*
 * Binds the views of the fragment_settings layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate method creates the layout and hands its root to bind. bind
 * looks up each required child by id in a fixed order and, once all are found, passes them to the
 * private constructor. The settings_layout view is wrapped in its own SettingsDatabaseBinding
 * rather than stored as a view. A lookup that returns null stops binding and throws a
 * NullPointerException naming that id, so an instance exists only when every field is filled.
 * getRoot returns the CoordinatorLayout that bind was given.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import pl.norririo.treespot.featureSettings.R;
import pl.norririo.treespot.featureSettings.view.OfflineMapDataView;
import pl.norririo.treespot.featureSettings.view.OfflinePhotosDataView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutApp;

  @NonNull
  public final ImageView aboutAppArrow;

  @NonNull
  public final TextView accessibilitySettings;

  @NonNull
  public final TextView accessibilityStatement;

  @NonNull
  public final ImageView accessibilityStatementArrow;

  @NonNull
  public final TextView accessibilityText;

  @NonNull
  public final ImageView accessibiltyIcon;

  @NonNull
  public final ImageView additionalInfoIc;

  @NonNull
  public final TextView additionalInfoText;

  @NonNull
  public final TextView applicationVersion;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Typed only as View, so callers get no widget-specific methods on it; the other three bottomBar
   * fields are typed the same way.
   */
  @NonNull
  public final View bottomBar1;

  @NonNull
  public final View bottomBar2;

  @NonNull
  public final View bottomBar3;

  @NonNull
  public final View bottomBar4;

  @NonNull
  public final ImageView databaseIc;

  @NonNull
  public final TextView databaseText;

  @NonNull
  public final ImageView languageCz;

  @NonNull
  public final ImageView languageDe;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final ImageView languageHeader;

  @NonNull
  public final TextView languageInfoText;

  @NonNull
  public final ImageView languagePl;

  @NonNull
  public final ImageView offlineDataIc;

  @NonNull
  public final TextView offlineDataInfo;

  @NonNull
  public final TextView offlineDataText;

  @NonNull
  public final OfflineMapDataView offlineMaps;

  @NonNull
  public final OfflinePhotosDataView offlinePhotos;

  @NonNull
  public final SwitchMaterial overWifi;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final ImageView policyPrivacyArrow;

  /**
   * A ConstraintLayout found by the root_layout id inside the hierarchy; it is separate from
   * rootView, the CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds a nested binding, not a view: bind finds the settings_layout view and wraps it with
   * SettingsDatabaseBinding.bind, so that layout's children are reached through this object.
   */
  @NonNull
  public final SettingsDatabaseBinding settingsLayout;

  @NonNull
  public final TextView synchronizeWifiText;

  /**
   * Private, so bind is the only way to build an instance. Parameters are positional and many
   * share a type, so bind must pass its arguments in this same order; otherwise two TextViews or
   * two ImageViews could be swapped without a compile error.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutApp,
      @NonNull ImageView aboutAppArrow, @NonNull TextView accessibilitySettings,
      @NonNull TextView accessibilityStatement, @NonNull ImageView accessibilityStatementArrow,
      @NonNull TextView accessibilityText, @NonNull ImageView accessibiltyIcon,
      @NonNull ImageView additionalInfoIc, @NonNull TextView additionalInfoText,
      @NonNull TextView applicationVersion, @NonNull BottomAppBar bottomAppBar,
      @NonNull View bottomBar1, @NonNull View bottomBar2, @NonNull View bottomBar3,
      @NonNull View bottomBar4, @NonNull ImageView databaseIc, @NonNull TextView databaseText,
      @NonNull ImageView languageCz, @NonNull ImageView languageDe, @NonNull ImageView languageEn,
      @NonNull ImageView languageHeader, @NonNull TextView languageInfoText,
      @NonNull ImageView languagePl, @NonNull ImageView offlineDataIc,
      @NonNull TextView offlineDataInfo, @NonNull TextView offlineDataText,
      @NonNull OfflineMapDataView offlineMaps, @NonNull OfflinePhotosDataView offlinePhotos,
      @NonNull SwitchMaterial overWifi, @NonNull TextView policyPrivacy,
      @NonNull ImageView policyPrivacyArrow, @NonNull ConstraintLayout rootLayout,
      @NonNull SettingsDatabaseBinding settingsLayout, @NonNull TextView synchronizeWifiText) {
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutAppArrow = aboutAppArrow;
    this.accessibilitySettings = accessibilitySettings;
    this.accessibilityStatement = accessibilityStatement;
    this.accessibilityStatementArrow = accessibilityStatementArrow;
    this.accessibilityText = accessibilityText;
    this.accessibiltyIcon = accessibiltyIcon;
    this.additionalInfoIc = additionalInfoIc;
    this.additionalInfoText = additionalInfoText;
    this.applicationVersion = applicationVersion;
    this.bottomAppBar = bottomAppBar;
    this.bottomBar1 = bottomBar1;
    this.bottomBar2 = bottomBar2;
    this.bottomBar3 = bottomBar3;
    this.bottomBar4 = bottomBar4;
    this.databaseIc = databaseIc;
    this.databaseText = databaseText;
    this.languageCz = languageCz;
    this.languageDe = languageDe;
    this.languageEn = languageEn;
    this.languageHeader = languageHeader;
    this.languageInfoText = languageInfoText;
    this.languagePl = languagePl;
    this.offlineDataIc = offlineDataIc;
    this.offlineDataInfo = offlineDataInfo;
    this.offlineDataText = offlineDataText;
    this.offlineMaps = offlineMaps;
    this.offlinePhotos = offlinePhotos;
    this.overWifi = overWifi;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyArrow = policyPrivacyArrow;
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
    this.synchronizeWifiText = synchronizeWifiText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view passed to bind, which after inflate is the inflated layout root.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container generates layout parameters for the root and
    // nothing is attached; the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so the root's layout
    // attributes become layout parameters for that parent. Attaching is done separately because
    // inflating with attachToRoot true would return the parent instead of the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. Only the ids and view types are checked, not which layout
   * the root came from, so any hierarchy that contains every required id with a matching type
   * binds.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup and breaks on null, so the code after the block
    // runs only on failure, with id naming the failed view. On success the method returns from
    // inside the block.
    missingId: {
      id = R.id.about_app;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth. The result is cast to the declared type, so a view of another class under the same
      // id throws ClassCastException here.
      TextView aboutApp = rootView.findViewById(id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_app_arrow;
      ImageView aboutAppArrow = rootView.findViewById(id);
      if (aboutAppArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_settings;
      TextView accessibilitySettings = rootView.findViewById(id);
      if (accessibilitySettings == null) {
        break missingId;
      }

      id = R.id.accessibility_statement;
      TextView accessibilityStatement = rootView.findViewById(id);
      if (accessibilityStatement == null) {
        break missingId;
      }

      id = R.id.accessibility_statement_arrow;
      ImageView accessibilityStatementArrow = rootView.findViewById(id);
      if (accessibilityStatementArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_text;
      TextView accessibilityText = rootView.findViewById(id);
      if (accessibilityText == null) {
        break missingId;
      }

      id = R.id.accessibilty_icon;
      ImageView accessibiltyIcon = rootView.findViewById(id);
      if (accessibiltyIcon == null) {
        break missingId;
      }

      id = R.id.additional_info_ic;
      ImageView additionalInfoIc = rootView.findViewById(id);
      if (additionalInfoIc == null) {
        break missingId;
      }

      id = R.id.additional_info_text;
      TextView additionalInfoText = rootView.findViewById(id);
      if (additionalInfoText == null) {
        break missingId;
      }

      id = R.id.application_version;
      TextView applicationVersion = rootView.findViewById(id);
      if (applicationVersion == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_1;
      View bottomBar1 = rootView.findViewById(id);
      if (bottomBar1 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_2;
      View bottomBar2 = rootView.findViewById(id);
      if (bottomBar2 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_3;
      View bottomBar3 = rootView.findViewById(id);
      if (bottomBar3 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_4;
      View bottomBar4 = rootView.findViewById(id);
      if (bottomBar4 == null) {
        break missingId;
      }

      id = R.id.database_ic;
      ImageView databaseIc = rootView.findViewById(id);
      if (databaseIc == null) {
        break missingId;
      }

      id = R.id.database_text;
      TextView databaseText = rootView.findViewById(id);
      if (databaseText == null) {
        break missingId;
      }

      id = R.id.language_cz;
      ImageView languageCz = rootView.findViewById(id);
      if (languageCz == null) {
        break missingId;
      }

      id = R.id.language_de;
      ImageView languageDe = rootView.findViewById(id);
      if (languageDe == null) {
        break missingId;
      }

      id = R.id.language_en;
      ImageView languageEn = rootView.findViewById(id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_header;
      ImageView languageHeader = rootView.findViewById(id);
      if (languageHeader == null) {
        break missingId;
      }

      id = R.id.language_info_text;
      TextView languageInfoText = rootView.findViewById(id);
      if (languageInfoText == null) {
        break missingId;
      }

      id = R.id.language_pl;
      ImageView languagePl = rootView.findViewById(id);
      if (languagePl == null) {
        break missingId;
      }

      id = R.id.offline_data_ic;
      ImageView offlineDataIc = rootView.findViewById(id);
      if (offlineDataIc == null) {
        break missingId;
      }

      id = R.id.offline_data_info;
      TextView offlineDataInfo = rootView.findViewById(id);
      if (offlineDataInfo == null) {
        break missingId;
      }

      id = R.id.offline_data_text;
      TextView offlineDataText = rootView.findViewById(id);
      if (offlineDataText == null) {
        break missingId;
      }

      id = R.id.offline_maps;
      OfflineMapDataView offlineMaps = rootView.findViewById(id);
      if (offlineMaps == null) {
        break missingId;
      }

      id = R.id.offline_photos;
      OfflinePhotosDataView offlinePhotos = rootView.findViewById(id);
      if (offlinePhotos == null) {
        break missingId;
      }

      id = R.id.over_wifi;
      SwitchMaterial overWifi = rootView.findViewById(id);
      if (overWifi == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = rootView.findViewById(id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_arrow;
      ImageView policyPrivacyArrow = rootView.findViewById(id);
      if (policyPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      // Looked up as a plain View because the field keeps the SettingsDatabaseBinding built from
      // it on the next step, not the view itself.
      View settingsLayout = rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }
      // The nested binding is built at this point in the sequence, so it runs before
      // synchronize_wifi_text is looked up.
      SettingsDatabaseBinding binding_settingsLayout = SettingsDatabaseBinding.bind(settingsLayout);

      id = R.id.synchronize_wifi_text;
      TextView synchronizeWifiText = rootView.findViewById(id);
      if (synchronizeWifiText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires rootView itself to be a
      // CoordinatorLayout, so a root of another type fails with ClassCastException even when all
      // children were found.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, aboutApp, aboutAppArrow,
          accessibilitySettings, accessibilityStatement, accessibilityStatementArrow,
          accessibilityText, accessibiltyIcon, additionalInfoIc, additionalInfoText,
          applicationVersion, bottomAppBar, bottomBar1, bottomBar2, bottomBar3, bottomBar4,
          databaseIc, databaseText, languageCz, languageDe, languageEn, languageHeader,
          languageInfoText, languagePl, offlineDataIc, offlineDataInfo, offlineDataText,
          offlineMaps, offlinePhotos, overWifi, policyPrivacy, policyPrivacyArrow, rootLayout,
          binding_settingsLayout, synchronizeWifiText);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if about_app
    // is found but about_app_arrow is not, id still holds R.id.about_app_arrow, and the message
    // names about_app_arrow rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of inflate and bind get either a complete binding or this exception, never a partly
    // filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
