package pl.norririo.treespot.guideUi.trip

import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.slider.RangeSlider
import kotlin.math.roundToInt
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** "3 h 30 min" */
fun minutesToText(minutes: Long) = "${minutes / 60} h ${minutes % 60} min"

/**
 * A range slider over the trips' min..max, starting at the applied range (or the whole span), with
 * the chosen range written in [label] through the string [title] ("… %1$s – %2$s").
 */
abstract class TripRangePickerWidget(
    private val picker: RangeSlider,
    private val label: TextView,
    private val min: Int,
    private val max: Int,
    applied: Pair<Int, Int>?,
    @StringRes private val title: Int,
) {
    protected val from get() = picker.values[0].roundToInt()
    protected val to get() = picker.values[1].roundToInt()

    init {
        picker.clearOnChangeListeners()
        picker.valueFrom = min.toFloat()
        picker.valueTo = maxOf(max, min + 1).toFloat()
        val (start, end) = applied ?: (min to max)
        picker.values = listOf(start.coerceIn(min, max).toFloat(), end.coerceIn(min, max).toFloat())
        picker.addOnChangeListener { _, _, _ -> showRange() }
        showRange()
    }

    /** True while the whole span is chosen: the list is not narrowed. */
    fun isDefault() = from <= min && to >= max

    abstract fun getItemModifier(): ItemModifier

    protected abstract fun format(value: Int): String

    private fun showRange() {
        label.text = label.context.getString(title, format(from), format(to))
    }
}
