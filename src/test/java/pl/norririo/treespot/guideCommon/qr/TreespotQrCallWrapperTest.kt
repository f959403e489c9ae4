/*
 * Checks the QR scanner with a test activity whose listener records each callback as a string in
 * calls. QrCamera.nextCode supplies the text the next openQrCodes scan returns, and tearDown
 * clears it so no code carries into the next test. One test checks how scanned texts are sent to
 * listener methods. The other checks that a scan refused for lack of camera permission runs again
 * once the activity is recreated with the permission granted.
 */
package pl.norririo.treespot.guideCommon.qr

import android.Manifest
import android.os.Bundle
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.qr.QrCamera
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

@RunWith(RobolectricTestRunner::class)
class TreespotQrCallWrapperTest {

    class ScanActivity : TreespotQrActivity() {
        val calls = mutableListOf<String>()

        override val listener = object : TreespotQrListener {
            override fun unknownCode(code: TreespotCode) { calls += "unknown" }
            override fun noCameraPermission() { calls += "no camera" }
            override fun openArticleDetail(itemId: ItemId) { calls += "article ${itemId.rawValue}" }
            override fun openTripDetail(itemId: ItemId) { calls += "trip ${itemId.rawValue}" }
            override fun openEventDetail(itemId: ItemId) { calls += "event ${itemId.rawValue}" }
            override fun openPlaceDetail(itemId: ItemId) { calls += "place ${itemId.rawValue}" }
            override fun openWebsite(www: Www) { calls += www.value }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, because AppCompat activities need an
            // AppCompat theme when they are created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        QrCamera.nextCode = null
    }

    @Test
    fun scannedCodeReachesTheListenerByItsKindAndType() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // The third code has surrounding whitespace and must still give "event 203", so codes are
        // trimmed. "item 4" is no guide link and must reach unknownCode.
        listOf("guide://item/1", "guide://item/101", " guide://item/203\n", "guide://item/301", "https://example.org/a", "item 4")
            .forEach {
                QrCamera.nextCode = it
                activity.openQrCodes()
            }
        activity.openQrCodes() // the user left the scanner: no code, no call
        // Results arrive asynchronously, so this polls up to 100 times at 20 ms until six calls
        // are recorded. The check below uses a set because the order of arrival is not fixed.
        repeat(100) { if (activity.calls.size < 6) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(setOf("place 1", "trip 101", "event 203", "article 301", "https://example.org/a", "unknown"), activity.calls.toSet())
    }

    @Test
    fun scanRefusedTheCameraResumesAfterRecreationOnceGranted() {
        QrCamera.nextCode = "guide://item/101"
        val controller = Robolectric.buildActivity(ScanActivity::class.java).setup()
        controller.get().openQrCodes()
        // Without the permission, the refusal is reported at once, before any scan.
        assertEquals(listOf("no camera"), controller.get().calls)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        controller.recreate()
        // recreate makes a new activity with an empty calls list, so "trip 101" here can only come
        // from the resumed scan.
        repeat(100) { if (controller.get().calls.isEmpty()) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("trip 101"), controller.get().calls)
    }
}
