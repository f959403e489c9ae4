package pl.norririo.library.android_utils_library

import android.content.Context
import android.content.pm.ApplicationInfo

/** True in debuggable (develop) builds. */
val Context.isDevelop: Boolean get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
