/*
 * Checks that each kind of TreespotCode, whether an item id, a URL or Unknown, is rebuilt from its
 * own bundle.
 */
package pl.norririo.treespot.guideCommon.code

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TreespotCodeTest {
    @Test
    fun codeSurvivesItsBundle() {
        // Parses a guide item link, saves it to a bundle and reads it back; the id must stay 42.
        val id = TreespotCode.from(TreespotCode.from("guide://item/42").toBundle()) as TreespotCode.Id
        assertEquals(42, id.itemId.rawValue)
        val url = TreespotCode.from(TreespotCode.from("http://example.org").toBundle()) as TreespotCode.Url
        assertEquals("http://example.org", url.url.value)
        // Unknown must come back as the same instance, not an equal copy.
        assertSame(TreespotCode.Unknown, TreespotCode.from(TreespotCode.Unknown.toBundle()))
    }
}
