package pl.norririo.treespot.guideCommon.qr

import android.Manifest
import android.os.Bundle
import com.github.alvezo.coroutineLocation.session.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.qr.QrCamera
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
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
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication().also { SessionManager.appContext = it }
    private val types = CategoryType.values().associateBy { it.id }

    @Before
    fun setUp() {
        val repository = object : GuideTypeRepository {
            override suspend fun getType(itemId: ItemId) = types.getValue(itemId.rawValue)
        }
        startKoin { modules(module { single<GuideTypeRepository> { repository } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        QrCamera.nextCode = null
    }

    @Test
    fun scannedCodeReachesTheListenerByItsKindAndType() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        listOf("guide://item/1", "guide://item/2", " guide://item/3\n", "guide://item/4", "https://example.org/a", "item 4")
            .forEach {
                QrCamera.nextCode = it
                activity.openQrCodes()
            }
        activity.openQrCodes() // the user left the scanner: no code, no call
        assertEquals(listOf("place 1", "trip 2", "event 3", "article 4", "https://example.org/a", "unknown"), activity.calls)
    }

    @Test
    fun scanRefusedTheCameraResumesAfterRecreationOnceGranted() {
        QrCamera.nextCode = "guide://item/2"
        val controller = Robolectric.buildActivity(ScanActivity::class.java).setup()
        controller.get().openQrCodes()
        assertEquals(listOf("no camera"), controller.get().calls)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        controller.recreate()
        assertEquals(listOf("trip 2"), controller.get().calls)
    }
}
