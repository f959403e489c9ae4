/*
 * Models a dated, positioned item that can show its picture, format its time span and offer itself
 * to the device calendar. Identity is by id alone, compared only against other Events. Four flags,
 * computed once at construction from the Date getters in the default time zone, form a cascade
 * from same year to same minute, and createTimeString picks its output format from the narrowest
 * flag that holds. Seconds and milliseconds are never compared.
 */
package pl.norririo.treespot.guideCommon.event

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

class Event (
		override val id: ItemId,
		override val position: LatLngAlt,
		override val name: String,
		override val categoryId: Int,
		private val pictureId: Int,
		val startDate: Date,
		val endDate: Date,
		override val address: String,
		override val postalCode: String,
		override val cityName: String,
) : BasePositionableItem, Placementable {

	override fun equalsById(other: IdentifiableEntity): Boolean {
		// A non-Event gives null from the safe cast, so the result is false rather than an
		// exception.
		return (other as? Event)?.id == id
	}

	/**
	 * Each flag requires all broader ones, so a same day of month in different months never counts
	 * as the same day.
	 */
	val isTheSameYear = startDate.year == endDate.year
	val isTheSameMonth = isTheSameYear && startDate.month == endDate.month
	val isTheSameDay = isTheSameYear && isTheSameMonth && startDate.date == endDate.date
	val isTheSameDate = isTheSameDay && startDate.hours == endDate.hours && startDate.minutes == endDate.minutes

	override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
		// A pictureId of 0 means there is no picture, and the caller's fallback is returned
		// unchanged.
		return if (pictureId == 0) noPhoto else Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size))
	}

	fun getCategoryPhoto(size: ImageSize): Photo.Url =  Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))

	/**
	 * Shares as much of the date as the flags allow; month names follow the default locale. For
	 * example, start and end on days 3 and 7 of one month give the start day number, a dash, then
	 * the full end date with the month and year.
	 */
	fun createTimeString(): String {
		return when {
			isTheSameDate -> SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)
			isTheSameDay -> {
				val start = SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)
				val end = SimpleDateFormat("HH:mm").format(endDate)
				"$start - $end"
			}
			isTheSameMonth -> {
				// Only the bare day-of-month number is used, because the month and year come from
				// the end date.
				val start = startDate.date
				val end = SimpleDateFormat("d MMMM yyyy").format(endDate)
				"$start - $end"
			}
			isTheSameYear -> {
				val start = SimpleDateFormat("d MMM").format(startDate)
				val end = SimpleDateFormat("d MMM yyyy").format(endDate)
				"$start - $end"
			}
			else -> {
				val start = SimpleDateFormat("d MMM yyyy").format(startDate)
				val end = SimpleDateFormat("d MMM yyyy").format(endDate)
				"$start - $end"
			}
		}
	}

	/**
	 * Hands the event to whichever calendar app accepts ACTION_INSERT, pre-filled with its times
	 * in epoch milliseconds, its title and a busy status; startActivity throws
	 * ActivityNotFoundException if no app handles the intent.
	 */
	fun putToCalendar(context: Context){
		val startMillis: Long = startDate.time
		val endMillis: Long = endDate.time
		val intent = Intent(Intent.ACTION_INSERT)
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
				.putExtra(CalendarContract.Events.TITLE, name)
				.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
		context.startActivity(intent)
	}

	override fun toString(): String {
		return "$name ${startDate.toDefaultString()} - ${endDate.toDefaultString()}"
	}

}
