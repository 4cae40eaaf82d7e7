/*
 * Checks HymnVO's extension functions on small hand-built hymns. It covers which hymnal and number
 * a hymn falls back to when the requested book lacks it, how references order and mark books,
 * parsing a string into a Hymnal, and which hymns have an audio path.
 */
package xyz.zaldanix.praiseapp.ext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.vo.HymnVO

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    private val holy = HymnVO(1, "Holy, Holy, Holy", cish = 1, advh = 2, sdah = 1)
    private val joy = HymnVO(2, "Joy to the World", cish = null, advh = 1, sdah = 2)
    private val allHail = HymnVO(3, "All Hail the Power of Jesus' Name", cish = 2, advh = 3, sdah = 3)
    private val itIsWell = HymnVO(7, "It Is Well with My Soul", cish = 5, advh = 6, sdah = null)
    private val unnumbered = HymnVO(9, "Unnumbered")

    /**
     * itIsWell lacks SDAH and resolves to CISH 5; joy lacks CISH and resolves to ADVH 1; a hymn
     * with no numbers gives the requested book with 1.
     */
    @Test
    fun hymnNumberFallsBackToTheLastOtherHymnalWithANumber() {
        assertEquals(Hymnal.ADVH to 2, holy.hymnNumber(Hymnal.ADVH))
        assertEquals(Hymnal.CISH to 5, itIsWell.hymnNumber(Hymnal.SDAH))
        assertEquals(Hymnal.ADVH to 1, joy.hymnNumber(Hymnal.CISH))
        assertEquals(Hymnal.ADVH to 1, unnumbered.hymnNumber(Hymnal.ADVH))
    }

    /**
     * The requested book leads and a missing number shows as //. For ALL, only books that have a
     * number are listed, comma-separated, and no numbers give an empty string.
     */
    @Test
    fun hymnReferenceMarksMissingNumbersAndAllListsOnlyPresentOnes() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("SDAH 2 · ADVH 1 · CISH //", joy.hymnReference(Hymnal.SDAH, context))
        assertEquals("ADVH 6 · CISH 5 · SDAH //", itIsWell.hymnReference(Hymnal.ADVH, context))
        assertEquals("CISH // · SDAH 2 · ADVH 1", joy.hymnReference(Hymnal.CISH, context))
        assertEquals("SDAH 2, ADVH 1", joy.hymnReference(Hymnal.ALL, context))
        assertEquals("", unnumbered.hymnReference(Hymnal.ALL, context))
    }

    /**
     * For ALL, number gives the hymn's id (7 for itIsWell). toHymnal ignores case and returns null
     * for an unknown name.
     */
    @Test
    fun numberAndToHymnalFallBacks() {
        assertEquals(2, holy.number(Hymnal.ADVH))
        assertEquals(1, itIsWell.number(Hymnal.SDAH))
        assertEquals(1, joy.number(Hymnal.CISH))
        assertEquals(7, itIsWell.number(Hymnal.ALL))
        assertEquals(Hymnal.CISH, "cish".toHymnal())
        assertEquals(Hymnal.ADVH, "ADVH".toHymnal())
        assertNull("psalter".toHymnal())
    }

    /**
     * joy has an SDAH number yet no audio, so an SDAH number alone does not give a recording.
     */
    @Test
    fun audioFollowsTheSdahRecordings() {
        assertTrue(holy.hasAudio())
        assertEquals("dh001fv", holy.audioPath())
        assertTrue(allHail.hasAudio())
        assertEquals("dh003pn", allHail.audioPath())
        assertFalse(joy.hasAudio())
        assertNull(joy.audioPath())
        assertFalse(itIsWell.hasAudio())
        assertNull(itIsWell.audioPath())
    }
}
