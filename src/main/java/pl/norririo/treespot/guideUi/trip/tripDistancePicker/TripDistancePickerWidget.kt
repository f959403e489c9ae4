/*
 * Lets the user pick a range of trip lengths, starting from the applied range when there is one,
 * and turns the choice into a distance modifier.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideUi.trip.TripRangePickerWidget

/** Picks the range of trip lengths, in metres. */
class TripDistancePickerWidget(picker: RangeSlider, label: TextView, distance: ModifierViewRepresentation.TripDistance) :
    TripRangePickerWidget(
        picker, label, distance.minMeters, distance.maxMeters,
        distance.applied?.let { it.fromMeters to it.toMeters }, R.string.trip_length_range
    ) {
    // The bounds are the slider values rounded to whole metres.
    override fun getItemModifier() = ItemModifier.TripDistance(from, to)

    // Each bound is shown in kilometres and metres through toStringKmMetres.
    override fun format(value: Int) = value.meters.toStringKmMetres()
}
