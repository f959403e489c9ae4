package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The fragment's activity, cast to [T]. */
class ParentActivityDelegate<T> : ReadOnlyProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireActivity() as T
}

/** The fragment's parent fragment, cast to [T]. */
class ParentFragmentDelegate<T> : ReadOnlyProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireParentFragment() as T
}

/**
 * A lazy value dropped when the fragment's view is destroyed, so the next view gets a new one
 * (a view binding returned from onCreateView, views found in the old view).
 */
fun <T> Fragment.lazyFragment(init: () -> T): Lazy<T> = ViewScopedLazy(init).also { lazy ->
    viewLifecycleOwnerLiveData.observeForever { if (it == null) lazy.cached = null }
}

private class ViewScopedLazy<T>(private val init: () -> T) : Lazy<T> {
    var cached: Lazy<T>? = null
    override val value: T get() = (cached ?: lazyOf(init()).also { cached = it }).value
    override fun isInitialized() = cached != null
}
