package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView

/** One option of a CheckableTextGroup; a theme's checkedTextViewStyle styles it. */
class CheckableText(context: Context, attrs: AttributeSet?) :
    AppCompatCheckedTextView(context, attrs, android.R.attr.checkedTextViewStyle)
