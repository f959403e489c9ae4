package pl.norririo.library.android_utils_library

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toDefaultString(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(this)
