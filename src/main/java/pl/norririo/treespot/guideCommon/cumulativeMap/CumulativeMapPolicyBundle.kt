/*
 * Stores and reads a cumulative map policy in a Bundle under one fixed key.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Bundle

private const val POLICY = "cumulativeMapPolicy"

fun putCumulativeMapPolicy(bundle: Bundle, policy: CumulativeMapPolicy) = bundle.putParcelable(POLICY, policy)

/**
 * Null when the bundle holds no policy under that key.
 */
fun getCumulativeMapPolicy(bundle: Bundle): CumulativeMapPolicy? = bundle.getParcelable(POLICY)
