/*
 * Lets the user pick a range of trip walking times, starting from the applied range when there is
 * one, and turns the choice into a duration modifier.
 */
package pl.norririo.treespot.guideUi.trip.tripDurationPicker

import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideUi.trip.TripRangePickerWidget
import pl.norririo.treespot.guideUi.trip.minutesToText

/** Picks the range of trips' walking times, in minutes. */
class TripDurationPickerWidget(picker: RangeSlider, label: TextView, duration: ModifierViewRepresentation.TripDuration) :
    TripRangePickerWidget(
        picker, label, duration.minMinutes, duration.maxMinutes,
        duration.applied?.let { it.fromMinutes to it.toMinutes }, R.string.trip_duration_range
    ) {
    // The bounds are the slider values rounded to whole minutes.
    override fun getItemModifier() = ItemModifier.TripDuration(from, to)

    // Minutes are shown as hours and minutes; for example, 95 gives "1 h 35 min".
    override fun format(value: Int) = minutesToText(value.toLong())
}
