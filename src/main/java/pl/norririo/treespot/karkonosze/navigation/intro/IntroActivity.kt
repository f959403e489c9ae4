/*
 * Hosts the home screen, which also handles scanned QR codes and push notification extras. On
 * creation it adds a HomeFragment under a tag unless one is already present, replaces it whenever
 * language data emits, may show a review dialog, and applies the top system inset as a margin. QR
 * outcomes reach the listener, which either shows a toast or passes the item id to appNavigation.
 * Extras from the launch intent and from later intents both go through onNewArgument to a
 * PushReader that uses the same appNavigation.
 */
package pl.norririo.treespot.karkonosze.navigation.intro

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewDialog
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.karkonosze.push.PushReader
import pl.norririo.treespot.karkonosze.ui.home.HomeFragment
import pl.norririo.treespot.treespotCommon.baseItem.Www

class IntroActivity : TreespotQrActivity(), InsetsProvider, AppNavigationProvider {


    /**
     * Created on first use, wrapping this activity, with a callback that opens the QR code screen.
     */
    override val appNavigation: AppNavigation by lazy { OutsideActivityAppNav(this) { openQrCodes() } }

    /**
     * Lazy so that findViewById runs only after setContentView. The content root's first child
     * must exist at first access, or the !! throws.
     */
    private val viewInsetsProvider by lazy {
        ViewInsetsProvider(
            findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)!!
        )
    }

    /**
     * Returns the same object as viewInsetsProvider, so ViewInsetsProvider itself is a
     * LiveData<Insets>.
     */
    override val insetsLiveData: LiveData<Insets> by lazy { viewInsetsProvider }

    /**
     * Resolved from Koin on first use, with no synchronisation. Its first read is in onCreate.
     */
    private val reviewFactory: ReviewFactory by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    /**
     * Unknown codes and a missing camera permission show a toast. Item codes are routed through
     * appNavigation, and website codes open in a browser.
     */
    override val listener: TreespotQrListener = object : TreespotQrListener {
        override fun unknownCode(code: TreespotCode) {
            toast(R.string.error_occurred)
        }

        override fun noCameraPermission() {
            toast(R.string.msg_require_camera)
        }

        override fun openArticleDetail(itemId: ItemId) {
            appNavigation.openArticleDetail(itemId)
        }

        override fun openTripDetail(itemId: ItemId) {
            appNavigation.openTripDetail(itemId)
        }

        override fun openEventDetail(itemId: ItemId) {
            appNavigation.openEventDetail(itemId)
        }

        override fun openPlaceDetail(itemId: ItemId) {
            appNavigation.openPlaceDetail(itemId)
        }

        override fun openWebsite(www: Www) {
            www.openInBrowser(this@IntroActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Extras delivered to the already running activity are handled the same way as launch
        // extras.
        intent.extras?.let { onNewArgument(it) }

    }

    // Intent extras may carry push notification data
    private fun onNewArgument(bundle: Bundle) = lifecycleScope.launchWhenCreated {

        // launchWhenCreated suspends until the lifecycle is at least CREATED. A new PushReader and
        // repository lookup is made for each bundle.
        val pushReader = PushReader(
            this@IntroActivity, appNavigation,
            getKoin().get<GuideTypeRepository>()
        )

        pushReader.read(bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        intent?.extras?.let { onNewArgument(it) }

        // After recreation the fragment manager restores fragments itself. The tag lookup keeps a
        // second HomeFragment from being added.
        val existingFragment = supportFragmentManager.findFragmentByTag("home_fragment")

        if (existingFragment == null) {
            val fragment = HomeFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "home_fragment")
                .commit()

        }

        // Each non-null language emission swaps in a fresh home fragment.
        LanguageManager.data.observeSkipNull(this) {
            recreateFragment()
        }

        // Checked on every onCreate, including recreations.
        val shouldAskForReview = reviewFactory.create().shouldAskForReview

        if (shouldAskForReview) {
            ReviewDialog().show(supportFragmentManager, null)
        }

        insetsLiveData.observeSkipNull(this) { insets ->

            findViewById<FrameLayout>(R.id.intro_fragment_container)!!.let { frame ->
                val layoutParams = frame.layoutParams as ViewGroup.MarginLayoutParams
                // Only the top margin is changed; the other margins keep their layout values.
                layoutParams.topMargin = insets.systemWindowInsetTop
                // Reassigning the params is what makes the frame apply the new margin.
                frame.layoutParams = layoutParams
            }
        }

    }

    /**
     * Replaces whatever is in fragment_container, so the old fragment's state is dropped.
     */
    private fun recreateFragment(){
        val fragment = HomeFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

}
