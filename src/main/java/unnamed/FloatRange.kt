/*
 * A closed float range in which every empty range counts as the same value, so 2f..1f equals
 * 5f..0f and both hash to -1.
 */
package unnamed

import kotlin.ranges.ClosedFloatingPointRange

class FloatRange(
    override val start: Float,
    override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {

    /**
     * Both bounds are inclusive, and a NaN value or bound makes this false.
     */
    fun includes(value: Float) = value >= start && value <= endInclusive

    override fun contains(value: Float) = includes(value)

    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    override fun equals(other: Any?): Boolean {
        return other is FloatRange &&
                (isEmpty() && other.isEmpty() ||
                        start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // Empty ranges share -1 so that hashing agrees with equals.
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    /**
     * Written as a negated <= so that a NaN bound, as in NaN..1f, makes the range empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun toString(): String = "$start..$endInclusive"
}
