/*
 * Wraps the drawer layout, a FrameLayout root holding nine DrawerButton menu entries, so callers
 * reach each entry through a typed final field instead of repeated lookups. Either inflate
 * overload builds the tree from R.layout.layout_drawer and hands it to bind, which can also be
 * called directly on a tree inflated elsewhere. bind finds every button by id and only then
 * constructs the instance, so a binding either holds all nine references or is never created.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.drawer.DrawerButton;

public final class LayoutDrawerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout, so the layout's top-level
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawerButton menuAboutApp;

  @NonNull
  public final DrawerButton menuEvents;

  @NonNull
  public final DrawerButton menuFavourites;

  @NonNull
  public final DrawerButton menuInformations;

  @NonNull
  public final DrawerButton menuMap;

  @NonNull
  public final DrawerButton menuPlaces;

  @NonNull
  public final DrawerButton menuSettings;

  @NonNull
  public final DrawerButton menuTrips;

  @NonNull
  public final DrawerButton menuWeather;

  /**
   * Private, so instances come only from bind after all nine lookups succeed.
   */
  private LayoutDrawerBinding(@NonNull FrameLayout rootView, @NonNull DrawerButton menuAboutApp,
      @NonNull DrawerButton menuEvents, @NonNull DrawerButton menuFavourites,
      @NonNull DrawerButton menuInformations, @NonNull DrawerButton menuMap,
      @NonNull DrawerButton menuPlaces, @NonNull DrawerButton menuSettings,
      @NonNull DrawerButton menuTrips, @NonNull DrawerButton menuWeather) {
    this.rootView = rootView;
    this.menuAboutApp = menuAboutApp;
    this.menuEvents = menuEvents;
    this.menuFavourites = menuFavourites;
    this.menuInformations = menuInformations;
    this.menuMap = menuMap;
    this.menuPlaces = menuPlaces;
    this.menuSettings = menuSettings;
    this.menuTrips = menuTrips;
    this.menuWeather = menuWeather;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, but passing parent still lets it build layout
    // params for the root from the parent's type. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order (about app, events, favourites, informations, map, places,
   * settings, trips, weather), so when several ids are missing the error names the earliest in
   * that order.
   */
  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.menu_about_app;
      DrawerButton menuAboutApp = rootView.findViewById(id);
      if (menuAboutApp == null) {
        break missingId;
      }

      id = R.id.menu_events;
      DrawerButton menuEvents = rootView.findViewById(id);
      if (menuEvents == null) {
        break missingId;
      }

      id = R.id.menu_favourites;
      DrawerButton menuFavourites = rootView.findViewById(id);
      if (menuFavourites == null) {
        break missingId;
      }

      id = R.id.menu_informations;
      DrawerButton menuInformations = rootView.findViewById(id);
      if (menuInformations == null) {
        break missingId;
      }

      id = R.id.menu_map;
      DrawerButton menuMap = rootView.findViewById(id);
      if (menuMap == null) {
        break missingId;
      }

      id = R.id.menu_places;
      DrawerButton menuPlaces = rootView.findViewById(id);
      if (menuPlaces == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      DrawerButton menuSettings = rootView.findViewById(id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_trips;
      DrawerButton menuTrips = rootView.findViewById(id);
      if (menuTrips == null) {
        break missingId;
      }

      id = R.id.menu_weather;
      DrawerButton menuWeather = rootView.findViewById(id);
      if (menuWeather == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; a root that is not a FrameLayout
      // fails here with a ClassCastException.
      return new LayoutDrawerBinding((FrameLayout) rootView, menuAboutApp, menuEvents, menuFavourites,
          menuInformations, menuMap, menuPlaces, menuSettings, menuTrips, menuWeather);
    }
    // getResourceName turns the int id back into its "package:id/name" form, e.g. a missing
    // menu_events yields a message ending in ":id/menu_events".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
