package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/** The map's button to the user's location; selected while the map follows them, turned while it also rotates. */
class UserLocationButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    var mode = FollowRotationController.Mode.NONE
        set(value) {
            field = value
            isSelected = value != FollowRotationController.Mode.NONE
            rotation = if (value == FollowRotationController.Mode.FOLLOW_AND_ROTATE) 45f else 0f
        }
}
