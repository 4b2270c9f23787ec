/*
 * Bit and range helpers over java.util.Random, with one Random kept per thread. takeBits masks by
 * the sign of -bits, so asking for zero bits gives 0 whatever the shift leaves.
 */
package random2

import java.util.Random

/** The [bits] highest bits of [value], moved down to be its lowest. */
internal fun takeBits(value: Int, bits: Int): Int = value.ushr(32 - bits) and (-bits).shr(31)

internal fun checkRangeBounds(from: Long, until: Long) =
    require(until > from) { "Random range is empty: [$from, $until)." }

/** The position of the highest set bit: 8 gives 3. */
internal fun log2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

/** One [Random] for each thread. */
class ThreadLocalRandomStorage : ThreadLocal<Random>() {
    override fun initialValue() = Random()
}
