// Stand-in for the Google VR SDK's panorama view (not served by any registry): a plain image view
// that shows the given bitmap flat, with no 360° rendering and no VR buttons.
package com.google.vr.sdk.widgets.pano

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

class VrPanoramaView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setInfoButtonEnabled(enabled: Boolean) = Unit

    fun setFullscreenButtonEnabled(enabled: Boolean) = Unit

    fun setStereoModeButtonEnabled(enabled: Boolean) = Unit

    fun loadImageFromBitmap(bitmap: Bitmap, options: Options) = setImageBitmap(bitmap)

    fun pauseRendering() = Unit

    fun resumeRendering() = Unit

    fun shutdown() = setImageDrawable(null)

    class Options {
        var inputType = TYPE_MONO

        companion object {
            const val TYPE_MONO = 1
        }
    }
}
