/*
 * Gives the home layout typed, non-null access to its views. These include five groups of a text,
 * an image and a plain view, several icon images, a logo, a guideline and a VrPanoramaView.
 * inflate builds the tree from R.layout.fragment_home and passes it to bind. bind resolves
 * twenty-four ids in a fixed order, throws at the first one that is absent, and only then calls
 * the private constructor. The root is exposed twice, through getRoot and through the root field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import pl.norririo.treespot.karkonosze.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind stores the same object in the public root field as
   * well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so only View methods are available without a cast; introEventsView,
   * introInformationsView, introMapView, introPlacesView and introTripsView are held the same way.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView introAbout;

  @NonNull
  public final TextView introEvents;

  @NonNull
  public final ImageView introEventsImage;

  @NonNull
  public final View introEventsView;

  @NonNull
  public final TextView introInformations;

  @NonNull
  public final ImageView introInformationsImage;

  @NonNull
  public final View introInformationsView;

  @NonNull
  public final ImageView introLanguage;

  @NonNull
  public final TextView introMap;

  @NonNull
  public final ImageView introMapImage;

  @NonNull
  public final View introMapView;

  @NonNull
  public final TextView introPlaces;

  @NonNull
  public final ImageView introPlacesImage;

  @NonNull
  public final View introPlacesView;

  @NonNull
  public final ImageView introPlanner;

  @NonNull
  public final ImageView introSettings;

  @NonNull
  public final TextView introTrips;

  @NonNull
  public final ImageView introTripsImage;

  @NonNull
  public final View introTripsView;

  @NonNull
  public final ImageView introWeather;

  @NonNull
  public final ImageView logo;

  /**
   * Panorama widget from the Google VR SDK; bind fails if the layout has no view with id
   * panorama_view.
   */
  @NonNull
  public final VrPanoramaView panoramaView;

  /**
   * The root view itself rather than a child found by id, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Stores references that bind has already resolved; many parameters share a type, so a swapped
   * argument in the call from bind would still compile while binding the wrong view.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull Guideline guideline, @NonNull ImageView introAbout, @NonNull TextView introEvents,
      @NonNull ImageView introEventsImage, @NonNull View introEventsView,
      @NonNull TextView introInformations, @NonNull ImageView introInformationsImage,
      @NonNull View introInformationsView, @NonNull ImageView introLanguage,
      @NonNull TextView introMap, @NonNull ImageView introMapImage, @NonNull View introMapView,
      @NonNull TextView introPlaces, @NonNull ImageView introPlacesImage,
      @NonNull View introPlacesView, @NonNull ImageView introPlanner,
      @NonNull ImageView introSettings, @NonNull TextView introTrips,
      @NonNull ImageView introTripsImage, @NonNull View introTripsView,
      @NonNull ImageView introWeather, @NonNull ImageView logo,
      @NonNull VrPanoramaView panoramaView, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.guideline = guideline;
    this.introAbout = introAbout;
    this.introEvents = introEvents;
    this.introEventsImage = introEventsImage;
    this.introEventsView = introEventsView;
    this.introInformations = introInformations;
    this.introInformationsImage = introInformationsImage;
    this.introInformationsView = introInformationsView;
    this.introLanguage = introLanguage;
    this.introMap = introMap;
    this.introMapImage = introMapImage;
    this.introMapView = introMapView;
    this.introPlaces = introPlaces;
    this.introPlacesImage = introPlacesImage;
    this.introPlacesView = introPlacesView;
    this.introPlanner = introPlanner;
    this.introSettings = introSettings;
    this.introTrips = introTrips;
    this.introTripsImage = introTripsImage;
    this.introTripsView = introTripsView;
    this.introWeather = introWeather;
    this.logo = logo;
    this.panoramaView = panoramaView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and gets no layout parameters from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; it is added to parent afterwards, so when attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run from bottom_view to panorama_view; when several ids are missing, only the
      // first in this order is reported.
      id = R.id.bottom_view;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A view with a listed id but of another type makes the cast throw ClassCastException rather
      // than the missing-view error.
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.intro_about;
      ImageView introAbout = (ImageView) rootView.findViewById(id);
      if (introAbout == null) {
        break missingId;
      }

      id = R.id.intro_events;
      TextView introEvents = (TextView) rootView.findViewById(id);
      if (introEvents == null) {
        break missingId;
      }

      id = R.id.intro_events_image;
      ImageView introEventsImage = (ImageView) rootView.findViewById(id);
      if (introEventsImage == null) {
        break missingId;
      }

      id = R.id.intro_events_view;
      // No cast for the plain View fields, so these lookups can fail only by the id being absent.
      View introEventsView = rootView.findViewById(id);
      if (introEventsView == null) {
        break missingId;
      }

      id = R.id.intro_informations;
      TextView introInformations = (TextView) rootView.findViewById(id);
      if (introInformations == null) {
        break missingId;
      }

      id = R.id.intro_informations_image;
      ImageView introInformationsImage = (ImageView) rootView.findViewById(id);
      if (introInformationsImage == null) {
        break missingId;
      }

      id = R.id.intro_informations_view;
      View introInformationsView = rootView.findViewById(id);
      if (introInformationsView == null) {
        break missingId;
      }

      id = R.id.intro_language;
      ImageView introLanguage = (ImageView) rootView.findViewById(id);
      if (introLanguage == null) {
        break missingId;
      }

      id = R.id.intro_map;
      TextView introMap = (TextView) rootView.findViewById(id);
      if (introMap == null) {
        break missingId;
      }

      id = R.id.intro_map_image;
      ImageView introMapImage = (ImageView) rootView.findViewById(id);
      if (introMapImage == null) {
        break missingId;
      }

      id = R.id.intro_map_view;
      View introMapView = rootView.findViewById(id);
      if (introMapView == null) {
        break missingId;
      }

      id = R.id.intro_places;
      TextView introPlaces = (TextView) rootView.findViewById(id);
      if (introPlaces == null) {
        break missingId;
      }

      id = R.id.intro_places_image;
      ImageView introPlacesImage = (ImageView) rootView.findViewById(id);
      if (introPlacesImage == null) {
        break missingId;
      }

      id = R.id.intro_places_view;
      View introPlacesView = rootView.findViewById(id);
      if (introPlacesView == null) {
        break missingId;
      }

      id = R.id.intro_planner;
      ImageView introPlanner = (ImageView) rootView.findViewById(id);
      if (introPlanner == null) {
        break missingId;
      }

      id = R.id.intro_settings;
      ImageView introSettings = (ImageView) rootView.findViewById(id);
      if (introSettings == null) {
        break missingId;
      }

      id = R.id.intro_trips;
      TextView introTrips = (TextView) rootView.findViewById(id);
      if (introTrips == null) {
        break missingId;
      }

      id = R.id.intro_trips_image;
      ImageView introTripsImage = (ImageView) rootView.findViewById(id);
      if (introTripsImage == null) {
        break missingId;
      }

      id = R.id.intro_trips_view;
      View introTripsView = rootView.findViewById(id);
      if (introTripsView == null) {
        break missingId;
      }

      id = R.id.intro_weather;
      ImageView introWeather = (ImageView) rootView.findViewById(id);
      if (introWeather == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.panorama_view;
      VrPanoramaView panoramaView = (VrPanoramaView) rootView.findViewById(id);
      if (panoramaView == null) {
        break missingId;
      }

      // Same object as rootView; the cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // rootView is passed twice, once for the private root behind getRoot and once through root
      // for the public field.
      return new FragmentHomeBinding((ConstraintLayout) rootView, bottomView, guideline,
          introAbout, introEvents, introEventsImage, introEventsView, introInformations,
          introInformationsImage, introInformationsView, introLanguage, introMap, introMapImage,
          introMapView, introPlaces, introPlacesImage, introPlacesView, introPlanner, introSettings,
          introTrips, introTripsImage, introTripsView, introWeather, logo, panoramaView, root);
    }
    // Reached only through a break, so id is the failing lookup's id; for example, if every view
    // up to intro_planner is found but intro_settings is absent, id stays R.id.intro_settings and
    // the NullPointerException message ends with a name of the form package:id/intro_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
