package pl.norririo.treespot.commonUi

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/** A thin grey line between parts of a card; its thickness is the layout's height. */
class Divider(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        setBackgroundColor(Color.LTGRAY)
    }
}
