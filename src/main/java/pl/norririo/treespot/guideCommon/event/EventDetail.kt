package pl.norririo.treespot.guideCommon.event

import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** An event with everything its detail screen shows; relatedPlaces are where it happens. */
class EventDetail(
    val event: Event,
    val description: HtmlDescription,
    val relatedPlaces: List<Place>,
    val multimedia: List<ItemMultimedia>,
    val numbers: PhoneNumbers,
    val email: EmailAddress,
    val www: Www,
) {
    val isOneDayEvent: Boolean get() = event.isTheSameDay

    /** The end is the start itself, so only one moment is known. */
    val isEventWithoutEnd: Boolean get() = event.isTheSameDate

    fun createStartTimeString(): String = format(event.startDate)

    fun createEndTimeString(): String = format(event.endDate)

    private fun format(date: Date) = SimpleDateFormat("d MMMM yyyy, HH:mm").format(date)
}
