// Stand-in for MPAndroidChart's LineChart (not served by Maven Central): the members the elevation
// chart sets, drawn plainly: each set as a line (filled below when asked) over the left axis' range,
// with the first and last labels of the left axis.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val legend = Legend()
    val description = Description()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var data: LineData? = null
    var noDataText = ""
    var borderWidth = 1f
    var isScaleXEnabled = true
    var isScaleYEnabled = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24f }

    fun setPinchZoom(enabled: Boolean) = Unit

    fun setDrawBorders(enabled: Boolean) = Unit

    /**
     * Legend, description, x axis, right axis, circles and values are never drawn here, whereas
     * MPAndroidChart draws them when enabled.
     */
    override fun onDraw(canvas: Canvas) {
        val sets = data?.sets?.filter { it.values.isNotEmpty() }
        if (sets.isNullOrEmpty()) {
            canvas.drawText(noDataText, 0f, height / 2f, paint.apply { color = Color.GRAY })
            return
        }
        val minX = sets.minOf { set -> set.values.minOf { it.x } }
        val rangeX = (sets.maxOf { set -> set.values.maxOf { it.x } } - minX).coerceAtLeast(1f)
        // Y is scaled only by the left axis' minimum and maximum, both 0 unless set (the range is
        // then forced to 1). MPAndroidChart derives an unset range from the data.
        val rangeY = (axisLeft.axisMaximum - axisLeft.axisMinimum).coerceAtLeast(1f)
        sets.forEach { set ->
            val line = Path()
            set.values.forEachIndexed { i, entry ->
                val x = (entry.x - minX) / rangeX * width
                val y = height - (entry.y - axisLeft.axisMinimum) / rangeY * height
                if (i == 0) line.moveTo(x, y) else line.lineTo(x, y)
            }
            if (set.isDrawFilled) {
                val fill = Path(line).apply { lineTo(width.toFloat(), height.toFloat()); lineTo(0f, height.toFloat()); close() }
                canvas.drawPath(fill, paint.apply { style = Paint.Style.FILL; color = set.fillColor; alpha = set.fillAlpha })
            }
            canvas.drawPath(line, paint.apply { style = Paint.Style.STROKE; color = set.color; strokeWidth = 3f })
        }
        paint.style = Paint.Style.FILL
        paint.color = Color.DKGRAY
        canvas.drawText(axisLeft.valueFormatter.getFormattedValue(axisLeft.axisMaximum, axisLeft), 4f, paint.textSize, paint)
        canvas.drawText(axisLeft.valueFormatter.getFormattedValue(axisLeft.axisMinimum, axisLeft), 4f, height - 4f, paint)
    }
}
