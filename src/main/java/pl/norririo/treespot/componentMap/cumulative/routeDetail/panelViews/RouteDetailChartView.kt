/*
 * Shows a route's elevation profile as a filled line chart. The LineChart in the inflated layout
 * is styled once at construction. render turns the route's chart points into entries whose x is
 * distance travelled and whose y is altitude. Points with zero elevation are dropped before
 * distances are summed, so x measures the path between kept points only. Once the data is set, the
 * left axis is fitted to the data's range with a span of at least 100 m, and the chart is redrawn.
 */
package pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews

import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import pl.norririo.library.units.distance.meters
import pl.norririo.library.view_utils_library.color.loadColorAttr
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.coretreespotbridge.map.MapPoint

internal class RouteDetailChartView(
    context: Context
) : ConstraintLayout(context), RouteDetailView {

    init {
        getLayoutInflater().inflate(R.layout.route_detail_chart_view, this, true)

        // Together with the next line, this lets child content draw into the padding set below.
        clipChildren = false
        clipToPadding = false
        val lineChart = findViewById<LineChart>(R.id.route_detail_chart)
        setupChart(lineChart)
        dip(6).let { padding ->
            setPadding(padding, padding, padding, padding)
        }
    }

    private fun setupChart(chart: LineChart) {
        chart.legend.isEnabled = false

        chart.description.isEnabled = false

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false)

        chart.isScaleXEnabled = false
        chart.isScaleYEnabled = false

        chart.borderWidth = 0f
        chart.setDrawBorders(false)
        val xAxis: XAxis? = chart.xAxis
        xAxis?.run {
            isEnabled = true
            axisLineColor = Color.TRANSPARENT
            setLabelCount(1, true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            valueFormatter = IAxisValueFormatter { value, _ ->

                if (value == 0f) "" else {

                    value.meters.toStringKmMetres()
                }
            }
        }


    }

    override fun render(mapRoute: MapRoute) {

        val values = mapRoute.pointsForChart.toEntries()

        // Covers an empty input list and points all dropped for zero elevation.
        if (values.isEmpty()) findViewById<LineChart>(R.id.route_detail_chart).noDataText = "No data"

        val dataSet = values.createSet()
        val lineData = LineData(dataSet)

        val chart = findViewById<LineChart>(R.id.route_detail_chart)
        // Without values the chart holds no data, so it shows the no-data text.
        chart.data = if (values.isEmpty()) null else lineData

        // Runs after the data is attached and reads its bounds from lineData, even when the chart
        // was given null.
        lineData.setupAxis()



        findViewById<LineChart>(R.id.route_detail_chart).invalidate()

    }

    private fun LineData.setupAxis() {
        findViewById<LineChart>(R.id.route_detail_chart).run {
            val xAxis: XAxis = xAxis
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
            }

            val rightAxis = axisRight
            rightAxis.isEnabled = false

            val leftAxis = axisLeft
            // The axis always spans at least 100 m. For example, yMin 200 and yMax 240 give diff
            // 40, so the axis runs from 200 to 300; yMin 200 and yMax 450 give an axis from 200 to
            // 450.
            val diff = yMax - yMin
            leftAxis.axisMinimum = yMin
            leftAxis.axisMaximum = if (diff > 100F) yMax else yMin + 100F
            // Two forced labels, so only the bottom and the top of the axis are labelled.
            leftAxis.setLabelCount(2, true)
            // Truncates to whole metres, e.g. 243.7 shows as 243 m.
            leftAxis.valueFormatter = IAxisValueFormatter { value, _ -> "${value.toInt()}".plus(" m") }


        }

    }

    private fun List<Entry>.createSet(): LineDataSet {
        // The line and the fill both come from the theme's colorPrimary attribute.
        val color = context.loadColorAttr(R.attr.colorPrimary)
        val lineDataSet = LineDataSet(this, "TEST")
        lineDataSet.fillColor = color.applyAlpha(200).colorValue

        lineDataSet.isDrawCirclesEnabled = false
        lineDataSet.isDrawCircleHoleEnabled = false
        lineDataSet.disableDashedLine()
        lineDataSet.disableDashedHighlightLine()
        lineDataSet.color = color.colorValue
        lineDataSet.fillAlpha = 255
        lineDataSet.isDrawFilled = true
        lineDataSet.isDrawValuesEnabled = false
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.isDrawHorizontalHighlightIndicatorEnabled = false
        return lineDataSet
    }

    private fun List<MapPoint>.toEntries(): List<Entry> {
        // Running total in metres, carried across the in-order walk of mapIndexed.
        var distance = 0f
        val pointsWithElevation = withElevation()
        // Three kept points 120 m and then 80 m apart give x values 0, 120 and 200.
        return pointsWithElevation.mapIndexed { index: Int, point: MapPoint ->
            if (index == 0) Entry(
                distance,
                point.altitude.toFloat(),
                point
            )
            else {
                // accumulated distance along the points shown in the chart
                distance += pointsWithElevation[index - 1].distanceToPoint(point).inMeters.toFloat()
                // Each entry keeps its MapPoint as attached data.
                Entry(distance, point.altitude.toFloat(), point)
            }
        }
    }

    private fun List<MapPoint>.withElevation(): List<MapPoint> {
        val list = mutableListOf<MapPoint>()
        forEachIndexed { _, mapPoint ->
            if (mapPoint.elevation != 0.0) list.add(mapPoint)
        }
        return list
    }


}
