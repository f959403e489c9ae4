// Stand-in for MPAndroidChart (not served by Maven Central): the chart's values.
package com.github.mikephil.charting.data

open class Entry(val x: Float, val y: Float, val data: Any?)

class LineDataSet(val values: List<Entry>, val label: String) {
    var color = 0
    var fillColor = 0
    var fillAlpha = 85
    var isDrawFilled = false
    var isDrawCirclesEnabled = true
    var isDrawCircleHoleEnabled = true
    var isDrawValuesEnabled = true
    var isDrawHorizontalHighlightIndicatorEnabled = true
    var mode = Mode.LINEAR

    fun disableDashedLine() = Unit

    fun disableDashedHighlightLine() = Unit

    enum class Mode { LINEAR, HORIZONTAL_BEZIER }
}

class LineData(private vararg val dataSets: LineDataSet) {
    val yMin get() = dataSets.flatMap { it.values }.minOfOrNull { it.y } ?: 0f
    val yMax get() = dataSets.flatMap { it.values }.maxOfOrNull { it.y } ?: 0f

    /**
     * An index out of range throws here, whereas MPAndroidChart returns null.
     */
    fun getDataSetByIndex(index: Int) = dataSets[index]

    internal val sets get() = dataSets.toList()
}
