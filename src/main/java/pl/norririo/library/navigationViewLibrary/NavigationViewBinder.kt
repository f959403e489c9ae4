/*
 * Updates the child views of a navigation screen held under one root view: a status message for
 * the end of the route or a location problem, remaining distance, remaining time with an arrival
 * clock time, per-mode travel times, current speed, the walk/bike/car selector, and a bottom
 * panel. Every method looks up its views by id on containerView at call time, and the class keeps
 * no state of its own. Callers may invoke the methods in any order. Several methods touch the same
 * views, though, and the last call wins. setNavigation and bindTimeToEnd both set
 * time_to_end_icon's visibility, and hideBottomPanel hides the distance, time and speed views,
 * which showBottomPanel does not bring back.
 */
package pl.norririo.library.navigationViewLibrary

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.android.extensions.LayoutContainer
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.toStringSecond
import pl.norririo.library.units.language.Language
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.setTintColorResource
import pl.norririo.library.view_utils_library.showView

/**
 * Every view id used below must exist in the layout rooted at containerView, since each call
 * resolves it again through findViewById.
 */
class NavigationViewBinder(override val containerView: View) : LayoutContainer {

    /**
     * Picks one of three outcomes in priority order: finish, then a location error, then hidden.
     * With isFinish true and isError true, the end-of-route text wins. isError with a null
     * locationError falls through to hiding the text.
     */
    fun bindInfoText(isFinish: Boolean, isError: Boolean, locationError: LocationError?) {
        if (isFinish) {
            containerView.findViewById<TextView>(R.id.info_text).showView()
            containerView.findViewById<TextView>(R.id.info_text).text = containerView.context.getString(R.string.end_of_the_route)
        } else if (isError && locationError != null) {
            containerView.findViewById<TextView>(R.id.info_text).showView()
            // The when is used as an expression with no else branch, so adding a value to
            // LocationError stops this from compiling until a message is mapped for it.
            containerView.findViewById<TextView>(R.id.info_text).text = when (locationError) {
                LocationError.NO_PERMISSION ->  containerView.context.getString(R.string.location_permission_denied)
                LocationError.LOCATION_DISABLED ->  containerView.context.getString(R.string.location_disabled)
                LocationError.NO_LOCATION ->  containerView.context.getString(R.string.the_location_not_found)
                LocationError.OUT_OF_ROUTE ->  containerView.context.getString(R.string.you_are_out_of_route)
            }
        } else {
            containerView.findViewById<TextView>(R.id.info_text).evanesceView()
        }
    }

    /**
     * The distance and its icon appear together only when navigating with a known distance; a null
     * distance while navigating hides both.
     */
    fun bindDistanceToEnd(isNavigating: Boolean, distance: Distance?) {
        if (isNavigating && distance != null) {
            containerView.findViewById<TextView>(R.id.distance_to_end).showView()
            containerView.findViewById<ImageView>(R.id.distance_to_end_icon).showView()
            containerView.findViewById<TextView>(R.id.distance_to_end).text = distance.toStringKmMetres()
        } else {
            containerView.findViewById<TextView>(R.id.distance_to_end).evanesceView()
            containerView.findViewById<ImageView>(R.id.distance_to_end_icon).evanesceView()
        }
    }

    /**
     * The time text, its icon and the separator beside it are shown or hidden as one group, only
     * when navigating with a known duration.
     */
    fun bindTimeToEnd(isNavigating: Boolean, duration: Duration?) {
        if (isNavigating && duration != null) {
            containerView.findViewById<TextView>(R.id.time_to_end).showView()
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).showView()
            containerView.findViewById<TextView>(R.id.text_separator).showView()
            // "HH" is a 24-hour clock, and the formatter uses the default locale and time zone. An
            // arrival past midnight shows no day. For example, 23:50 plus 20 minutes gives
            // "00:10".
            val format = SimpleDateFormat("HH:mm")
            // Estimated arrival clock time: now plus the remaining duration
            val arrivalTime = format.format(
                Date((System.currentTimeMillis().milliseconds + duration).toLong(DurationUnit.MILLISECONDS)))
            // The language passed to toStringSecond comes from the device's default locale
            // language code via Language.convert. The result is the duration followed by the
            // arrival time in parentheses, for example "<duration> (15:15)" for 25 minutes left at
            // 14:50.
            containerView.findViewById<TextView>(R.id.time_to_end).text =  duration.toStringSecond(
                Language.convert(Locale.getDefault().language)) + " (" + arrivalTime + ")"
        } else {
            containerView.findViewById<TextView>(R.id.text_separator).evanesceView()
            containerView.findViewById<TextView>(R.id.time_to_end).evanesceView()
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).evanesceView()
        }
    }

    /**
     * Does not depend on navigation state, so the walk label updates even when navigation is off.
     * A known duration goes on a second line after a newline and a space; null leaves just the
     * mode name.
     */
    fun bindWalkTimeToEnd(duration: Duration?) {
        containerView.findViewById<TextView>(R.id.text_walk).text = if (duration != null) {
            containerView.context.getString(R.string.walk) + "\n "  + duration.toStringSecond(
                    Language.convert(Locale.getDefault().language))
        } else {
            containerView.context.getString(R.string.walk)
        }
    }

    /**
     * Builds the bike label the same way as the walk label, from R.string.bike.
     */
    fun bindBikeTimeToEnd(duration: Duration?) {
        containerView.findViewById<TextView>(R.id.text_bike).text = if (duration != null) {
            containerView.context.getString(R.string.bike) + "\n " + duration.toStringSecond(
                Language.convert(Locale.getDefault().language))
        } else {
            containerView.context.getString(R.string.bike)
        }
    }

    /**
     * Builds the car label the same way as the walk label, from R.string.car.
     */
    fun bindCarTimeToEnd(duration: Duration?) {
        containerView.findViewById<TextView>(R.id.text_car).text = if (duration != null) {
            containerView.context.getString(R.string.car) + "\n " + duration.toStringSecond(
                Language.convert(Locale.getDefault().language))
        } else {
            containerView.context.getString(R.string.car)
        }
    }

    /**
     * toInt truncates toward zero, so 12.9 displays as "12 km /h". The value is printed without
     * conversion, so the caller must already supply km/h. This method hides with hideView, while
     * the other bind methods use evanesceView.
     */
    fun bindCurrentSpeed(isNavigating: Boolean, currentSpeed: Double?) {
        if (isNavigating && currentSpeed != null) {
            containerView.findViewById<ImageView>(R.id.speed_icon).showView()
            containerView.findViewById<TextView>(R.id.speed_text).showView()
            containerView.findViewById<TextView>(R.id.speed_text).text  = "${currentSpeed.toInt()} km /h"
        } else {
            containerView.findViewById<ImageView>(R.id.speed_icon).hideView()
            containerView.findViewById<TextView>(R.id.speed_text).hideView()
        }
    }

    /**
     * Redraws the mode selector and the time icon for the given travel mode.
     * canChangeNavigationType defaults to true, so callers that omit it get a visible selector
     * unless isError is set.
     */
    fun setNavigation(
        isNavigating: Boolean,
        isError: Boolean,
        navigationType: NavigationType,
        canChangeNavigationType: Boolean = true
    ) {
        // Resets all three icons and labels to dark gray before the selected mode is highlighted
        // below. Without this step, a previously selected mode would stay highlighted after a
        // switch.
        containerView.findViewById<ImageView>(R.id.image_walk).setTintColorResource(R.color.dark_gray)
        containerView.findViewById<ImageView>(R.id.image_bike).setTintColorResource(R.color.dark_gray)
        containerView.findViewById<ImageView>(R.id.image_car).setTintColorResource(R.color.dark_gray)
        containerView.findViewById<TextView>(R.id.text_walk).setTextColor(containerView.context.loadColor(R.color.dark_gray))
        containerView.findViewById<TextView>(R.id.text_bike).setTextColor(containerView.context.loadColor(R.color.dark_gray))
        containerView.findViewById<TextView>(R.id.text_car).setTextColor(containerView.context.loadColor(R.color.dark_gray))

        // bindTimeToEnd also sets this icon's visibility, so calling it after this method
        // overrides what is decided here.
        if (isNavigating) {
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).showView()
        } else {
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).evanesceView()
        }

        // The selector, its labels and both dividers are shown only when switching is allowed and
        // there is no error. Any error hides the whole group.
        if (canChangeNavigationType && !isError) {
            containerView.findViewById<ImageView>(R.id.image_walk).showView()
            containerView.findViewById<ImageView>(R.id.image_bike).showView()
            containerView.findViewById<ImageView>(R.id.image_car).showView()
            containerView.findViewById<TextView>(R.id.text_walk).showView()
            containerView.findViewById<TextView>(R.id.text_bike).showView()
            containerView.findViewById<TextView>(R.id.text_car).showView()
            containerView.findViewById<View>(R.id.divider1).showView()
            containerView.findViewById<View>(R.id.divider2).showView()
        } else {
            containerView.findViewById<ImageView>(R.id.image_walk).hideView()
            containerView.findViewById<ImageView>(R.id.image_bike).hideView()
            containerView.findViewById<ImageView>(R.id.image_car).hideView()
            containerView.findViewById<TextView>(R.id.text_walk).hideView()
            containerView.findViewById<TextView>(R.id.text_bike).hideView()
            containerView.findViewById<TextView>(R.id.text_car).hideView()
            containerView.findViewById<View>(R.id.divider1).hideView()
            containerView.findViewById<View>(R.id.divider2).hideView()
        }

        // Only foot, bike and car are matched. Any other NavigationType leaves all three modes
        // gray and keeps the time icon's previous image.
        if (navigationType == NavigationTypes.foot) {
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).setImageResource(R.drawable.ic_directions_walk)
            // The highlight color is the theme's colorSecondary. getAttrColorRes looks it up,
            // setTintColorResource applies it to the icon, and loadColor applies it to the label.
            containerView.findViewById<ImageView>(R.id.image_walk).setTintColorResource(containerView.context.getAttrColorRes(R.attr.colorSecondary))
            containerView.findViewById<TextView>(R.id.text_walk).setTextColor(
                containerView.context.loadColor(containerView.context.getAttrColorRes(R.attr.colorSecondary))
            )
        } else if (navigationType == NavigationTypes.bike) {
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).setImageResource(R.drawable.ic_directions_bike)
            containerView.findViewById<ImageView>(R.id.image_bike).setTintColorResource(containerView.context.getAttrColorRes(R.attr.colorSecondary))
            containerView.findViewById<TextView>(R.id.text_bike).setTextColor(
                containerView.context.loadColor(containerView.context.getAttrColorRes(R.attr.colorSecondary))
            )
        } else if (navigationType == NavigationTypes.car) {
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).setImageResource(R.drawable.ic_directions_car)
            containerView.findViewById<ImageView>(R.id.image_car).setTintColorResource(containerView.context.getAttrColorRes(R.attr.colorSecondary))
            containerView.findViewById<TextView>(R.id.text_car).setTextColor(
                containerView.context.loadColor(containerView.context.getAttrColorRes(R.attr.colorSecondary))
            )
        }
    }


    /**
     * Hides the panel, its background and all its controls, and also the distance, time and speed
     * readouts. The mode selector and text_separator are left as they are.
     */
    fun hideBottomPanel() {
        containerView.findViewById<ConstraintLayout>(R.id.sliding).hideView()
        containerView.findViewById<View>(R.id.navigation_bg).hideView()
        containerView.findViewById<TextView>(R.id.distance_to_end).hideView()
        containerView.findViewById<ImageView>(R.id.distance_to_end_icon).hideView()
        containerView.findViewById<TextView>(R.id.time_to_end).hideView()
        containerView.findViewById<ImageView>(R.id.time_to_end_icon).hideView()
        containerView.findViewById<ImageView>(R.id.speed_icon).hideView()
        containerView.findViewById<TextView>(R.id.speed_text).hideView()
        containerView.findViewById<View>(R.id.close).hideView()
        containerView.findViewById<ImageView>(R.id.close_icon).hideView()
        containerView.findViewById<View>(R.id.sound).hideView()
        containerView.findViewById<ImageView>(R.id.sound_icon).hideView()
        containerView.findViewById<TextView>(R.id.reverse_trip).hideView()
        containerView.findViewById<ImageView>(R.id.reverse_icon).hideView()
        containerView.findViewById<ImageView>(R.id.zoom_out_icon).hideView()
        containerView.findViewById<ImageView>(R.id.reset_camera_icon).hideView()

        // The zoom-out and reset-camera text labels are hidden along with their icons above.
        containerView.findViewById<TextView>(R.id.zoom_out).hideView()
        containerView.findViewById<TextView>(R.id.reset_camera).hideView()
    }

    /**
     * Restores only the panel, its background and its buttons with their icons and labels.
     * Distance, time and speed reappear only through their bind methods, so those calls are needed
     * after this one to bring the readouts back.
     */
    fun showBottomPanel() {
        containerView.findViewById<ConstraintLayout>(R.id.sliding).showView()
        containerView.findViewById<View>(R.id.navigation_bg).showView()
        containerView.findViewById<View>(R.id.close).showView()
        containerView.findViewById<ImageView>(R.id.close_icon).showView()
        containerView.findViewById<View>(R.id.sound).showView()
        containerView.findViewById<ImageView>(R.id.sound_icon).showView()
        containerView.findViewById<TextView>(R.id.reverse_trip).showView()
        containerView.findViewById<ImageView>(R.id.reverse_icon).showView()
        containerView.findViewById<ImageView>(R.id.zoom_out_icon).showView()
        containerView.findViewById<ImageView>(R.id.reset_camera_icon).showView()
        containerView.findViewById<TextView>(R.id.zoom_out).showView()
        containerView.findViewById<TextView>(R.id.reset_camera).showView()
    }


}
