/*
 * Turns this ConstraintLayout into a drawer menu entry. It inflates its child layout and then
 * fills in the image and label from the DrawerMenuButton attributes given in XML.
 */
package pl.norririo.treespot.commonUi.drawer

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonUi.databinding.DrawerButtonBinding

class DrawerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The layout is attached to this view right away, so the binding's image and text views
        // exist before any attribute is applied.
        val binding = DrawerButtonBinding.inflate(layoutInflater, this, true)
        // Without XML attributes, the image and text stay as the inflated layout defines them.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.DrawerMenuButton)
            try {
                val buttonImageSource = attributes.getDrawable(R.styleable.DrawerMenuButton_buttonImageSource)
                val buttonText = attributes.getString(R.styleable.DrawerMenuButton_buttonText)

                binding.introDrawable.setImageDrawable(buttonImageSource)
                binding.introText.text = buttonText
            } finally {
                // Runs even if reading an attribute throws, so the typed array is released.
                attributes.recycle()
            }
        }
    }
}
