package pl.norririo.library.lists.recyclerView.normal

import android.view.ViewGroup

/** Makes the view holders of a list's rows. */
interface ViewHolderManager<T, VH : BaseViewHolder<T>> {
    fun createViewHolder(parent: ViewGroup): VH
}

/** A manager from a function. */
class SimpleViewHolderManager<T, VH : BaseViewHolder<T>>(private val create: (ViewGroup) -> VH) : ViewHolderManager<T, VH> {
    override fun createViewHolder(parent: ViewGroup): VH = create(parent)
}
