/*
 * Lets a lambda hear only tab selections. Unselect and reselect events are ignored, so tapping the
 * current tab sends nothing.
 */
package pl.norririo.library.view_utils_library.views.tabLayout

import com.google.android.material.tabs.TabLayout

fun TabLayout.addOnSelectedListener(listener: (TabLayout.Tab?) -> Unit) =
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) = listener(tab)
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    })
