/*
 * Starts CumulativeMapFeatureActivity from the held context. The policy travels as intent extras:
 * it is written into a Bundle by putCumulativeMapPolicy, so the opened screen can read it back
 * from its intent.
 */
package pl.norririo.treespot.karkonosze.ui.guide.cumulative

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy

/** Opens the map screen on what a policy asks for. */
class CumulativeMapEntryPoint(private val context: Context) {

    fun startWithPolicy(policy: CumulativeMapPolicy) {
        context.startActivity(
            Intent(context, CumulativeMapFeatureActivity::class.java)
                .putExtras(Bundle().also { putCumulativeMapPolicy(it, policy) })
        )
    }
}
