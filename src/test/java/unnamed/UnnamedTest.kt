/*
 * Checks FloatRange membership, emptiness, equality and hash code, and checks that collecting
 * EmptyFlow gives an empty list.
 */
package unnamed

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UnnamedTest {
    @Test
    fun floatRangeHoldsItsBoundsAndAllEmptyRangesAreEqual() {
        val range = FloatRange(1f, 2f)
        // Both bounds count as inside the range.
        assertTrue(1f in range && 2f in range && 1.5f in range)
        assertFalse(2.5f in range || range.isEmpty())
        assertEquals(FloatRange(1f, 2f), range)
        assertNotEquals(FloatRange(1f, 3f), range)

        // A reversed range and ranges with a NaN bound are all expected to be empty, to equal one
        // another, to hash to -1, and to differ from a non-empty range.
        val empties = listOf(FloatRange(2f, 1f), FloatRange(Float.NaN, 1f), FloatRange(0f, Float.NaN))
        empties.forEach { empty ->
            assertTrue(empty.isEmpty())
            assertEquals(-1, empty.hashCode())
            assertEquals(empties[0], empty)
        }
        assertNotEquals(empties[0], range)
    }

    @Test
    fun emptyFlowCompletesWithoutEmitting() = runBlocking {
        assertEquals(emptyList<Nothing>(), EmptyFlow.toList())
    }
}
