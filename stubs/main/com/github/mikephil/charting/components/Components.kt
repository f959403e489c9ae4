// Stand-in for MPAndroidChart (not served by Maven Central): the chart's parts, as settings only.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.IAxisValueFormatter

open class ComponentBase {
    var isEnabled = true
}

class Legend : ComponentBase()

class Description : ComponentBase()

open class AxisBase : ComponentBase() {
    var axisLineColor = 0
    var axisMinimum = 0f
    var axisMaximum = 0f
    var valueFormatter: IAxisValueFormatter = IAxisValueFormatter { value, _ -> value.toString() }

    /**
     * Ignored in this stub, whereas MPAndroidChart applies the label count, axis line and grid
     * settings.
     */
    fun setLabelCount(count: Int, force: Boolean) = Unit

    fun setDrawAxisLine(enabled: Boolean) = Unit

    fun setDrawGridLines(enabled: Boolean) = Unit
}

class XAxis : AxisBase() {
    var position = XAxisPosition.TOP

    enum class XAxisPosition { TOP, BOTTOM }
}

class YAxis : AxisBase()
