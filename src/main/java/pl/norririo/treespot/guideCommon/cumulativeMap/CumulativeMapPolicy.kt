/*
 * Bundles one animate policy with an ordered list of load policies so the pair can travel through
 * a Parcel between Android components. writeToParcel writes the animate policy, then the list
 * size, then each load policy in list order, and Creator.createFromParcel reads them back in
 * exactly that order, so the two methods must be changed together. createDefault supplies a preset
 * that animates to trips and places with the given padding and loads places before trips.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcel
import android.os.Parcelable

class CumulativeMapPolicy(
        val animatePolicy: CumulativeMapAnimatePolicy,
        val loadPolicies: List<CumulativeMapLoadPolicy>,
        ) : Parcelable {

    companion object {

        fun createDefault(padding: Int): CumulativeMapPolicy {
            val defaultAnimatePolicy = CumulativeMapAnimatePolicy.ToTripsAndPlaces(padding, false)
            val defaultLoadPolicies = listOf(
                    CumulativeMapLoadPolicy.Places(),
                    CumulativeMapLoadPolicy.Trip()
            )
            return CumulativeMapPolicy(defaultAnimatePolicy, defaultLoadPolicies)
        }

        @JvmField
        val CREATOR = Creator()
    }

    /**
     * Vararg form, so callers can write the load policies inline; they keep their argument order
     * in the list.
     */
    constructor(
            animatePolicy: CumulativeMapAnimatePolicy,
            vararg loadPolicies: CumulativeMapLoadPolicy
    ) : this(animatePolicy, loadPolicies.toList())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(animatePolicy, flags)
        with(loadPolicies) {
            // The size goes first because the reader has no other way to know how many parcelables
            // follow; an empty list writes only 0.
            dest.writeInt(size)
            forEach { dest.writeParcelable(it, flags) }
        }
    }

    class Creator : Parcelable.Creator<CumulativeMapPolicy> {

        override fun createFromParcel(source: Parcel): CumulativeMapPolicy {
            // The non-null assertion throws if the parcel held a null in the animate-policy slot.
            val animatePolicy: CumulativeMapAnimatePolicy = source.readParcelable(CumulativeMapPolicy::class.java.classLoader)!!
            val loadPolicies: MutableList<CumulativeMapLoadPolicy?> = mutableListOf()
            repeat(source.readInt()){
                loadPolicies.add(source.readParcelable(CumulativeMapPolicy::class.java.classLoader))
            }
            // The cast does not check elements at runtime; the list keeps whatever readParcelable
            // returned, in written order.
            @Suppress("UNCHECKED_CAST")
            return CumulativeMapPolicy(animatePolicy, loadPolicies as List<CumulativeMapLoadPolicy>)
        }

        override fun newArray(size: Int): Array<CumulativeMapPolicy?> {
            return arrayOfNulls(size)
        }
    }
}
