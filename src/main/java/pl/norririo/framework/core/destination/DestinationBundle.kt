package pl.norririo.framework.core.destination

import android.os.Bundle

/** The screen an activity was asked to open, -1 for none; the key karkonosze.navigation puts it under. */
fun Bundle.getNavigationDestination(): Int = getInt("NAV_DEST_KEY", -1)
