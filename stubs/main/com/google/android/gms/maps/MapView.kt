// Stand-in for Google Maps' MapView (stubs/): play-services-maps needs Play services to draw, so the
// whole com.google.android.gms.maps package is replaced. This view draws the GoogleMap's shapes
// plainly on a land colour and turns a finger's tap or long press into the map's listeners.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * Draws only shapes and markers: no tiles, and no pan or zoom gestures as on the real view.
 */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = GoogleMap(this)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND }
    private var infoWindow: Pair<Marker, View>? = null
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapUp(e: MotionEvent) = true.also { map.tap(e.x, e.y) }
        override fun onLongPress(e: MotionEvent) {
            map.longPress(e.x, e.y)
        }
    })

    init {
        setWillNotDraw(false)
    }

    /** The map is ready once the view has had its turn on the main thread. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        post { callback.onMapReady(map) }
    }

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.rgb(236, 238, 226))
        val projection = map.projection
        fun path(points: List<LatLng>) = Path().apply {
            points.forEachIndexed { i, p ->
                val x = projection.screenX(p).toFloat()
                val y = projection.screenY(p).toFloat()
                if (i == 0) moveTo(x, y) else lineTo(x, y)
            }
        }
        map.polygons.forEach {
            val shape = path(it.points).apply { close() }
            canvas.drawPath(shape, paint.apply { style = Paint.Style.FILL; color = it.fillColor })
            // Outlines are a fixed 2 px; the real polygon's stroke width defaults to 10 px.
            canvas.drawPath(shape, paint.apply { style = Paint.Style.STROKE; color = it.strokeColor; strokeWidth = 2f })
        }
        map.polylines.forEach {
            canvas.drawPath(path(it.points), paint.apply { style = Paint.Style.STROKE; color = it.color; strokeWidth = it.width })
        }
        paint.style = Paint.Style.FILL
        map.markers.forEach { marker ->
            val bounds = iconBounds(marker) ?: return@forEach
            canvas.drawBitmap(marker.icon!!.bitmap, null, bounds, paint.apply { color = Color.BLACK; alpha = (marker.alpha * 255).toInt() })
        }
        paint.alpha = 255
        map.infoWindowMarker?.let { marker ->
            val bounds = infoWindowBounds(marker) ?: return@let
            canvas.save()
            canvas.translate(bounds.left, bounds.top)
            infoWindow!!.second.draw(canvas)
            canvas.restore()
        }
    }

    internal fun iconBounds(marker: Marker): RectF? {
        // A marker without an icon is neither drawn nor tappable; the real map shows a default
        // pin.
        val bitmap = marker.icon?.bitmap ?: return null
        val x = map.projection.screenX(marker.position).toFloat() - marker.anchorU * bitmap.width
        val y = map.projection.screenY(marker.position).toFloat() - marker.anchorV * bitmap.height
        return RectF(x, y, x + bitmap.width, y + bitmap.height)
    }

    /** Above the marker's icon, centred on it. */
    internal fun infoWindowBounds(marker: Marker): RectF? {
        val view = infoWindowView(marker) ?: return null
        val icon = iconBounds(marker) ?: RectF().apply { offsetTo(map.projection.screenX(marker.position).toFloat(), map.projection.screenY(marker.position).toFloat()) }
        return RectF(icon.centerX() - view.width / 2f, icon.top - view.height, icon.centerX() + view.width / 2f, icon.top)
    }

    private fun infoWindowView(marker: Marker): View? {
        infoWindow?.takeIf { it.first === marker }?.let { return it.second }
        // With no adapter no window opens; the real map shows the marker's title and snippet.
        val adapter = map.infoWindowAdapter ?: return null
        val view = adapter.getInfoWindow(marker) ?: adapter.getInfoContents(marker)?.let { contents ->
            FrameLayout(context).apply {
                setBackgroundColor(Color.WHITE)
                setPadding(16, 12, 16, 12)
                addView(contents)
            }
        } ?: return null
        view.measure(MeasureSpec.makeMeasureSpec(width.coerceAtLeast(1), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        infoWindow = marker to view
        return view
    }
}
