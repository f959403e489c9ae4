package pl.norririo.framework.core.destination

import android.os.Bundle

/** A chain of screens to open one above the other, e.g. a list and then one of its items. */
interface DestinationCreator {
    fun navigate(): List<Destination>

    class Destination(val id: Int, val bundle: Bundle? = null)
}
