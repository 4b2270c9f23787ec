package random2

import platform.platformImplementations
import java.io.Serializable

/**
 * Stateless pseudo-random source of uniformly distributed bits.
 */
abstract class RandomSource {

    /**
     * Returns an `Int` random value having [bits] least significant random bits,
     * and the other higher bits zeroed.
     *
     * Note: this method is required by the implementation
     * and must be implemented by inheritors of [RandomSource].
     *
     * @return Int random value each bit of it, except for [bits] least significant bits, equals zero.
     */
    abstract fun nextBits(bits: Int): Int

    /**
     * Returns a random [Int] number, uniformly distributed between [Int.MIN_VALUE] and [Int.MAX_VALUE], inclusive.
     *
     * Note: this method is required by the implementation
     * and must be implemented by inheritors of [RandomSource].
     */
    abstract fun nextInt(): Int

    /**
     * Returns a random [Long] number, uniformly distributed between [Long.MIN_VALUE] and [Long.MAX_VALUE], inclusive.
     *
     * Note: this method is required by the implementation
     * and must be implemented by inheritors of [RandomSource].
     *
     */
    abstract fun nextLong(): Long


    /**
     * Returns a random [Long] number within the specified range: in [from] inclusive until [until] exclusive.
     *
     * Note: this method is required by the implementation
     * and can be overridden by inheritors of [RandomSource].
     */
    open fun nextLongInRange(from: Long, until: Long): Long {
        checkRangeBounds(from, until)

        // Overflows to a negative value when the span exceeds Long.MAX_VALUE, e.g. from =
        // Long.MIN_VALUE, until = 1.
        val n = until - from

        return if (n > 0) {
            var v: Long

            // -n and n keeps only the lowest set bit, so it equals n only when n has one bit, e.g.
            // n = 8.
            if ((-n and n) == n) { // n is a power of 2
                // A power of two has its single bit in exactly one of these halves; the other is
                // zero.
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()

                val lowbits = if (nLow != 0) {
                    // The mask is 0xFFFFFFFF, because + binds tighter than infix shl and and.
                    nextBits(log2(nLow)).toLong() and (Int.MAX_VALUE.toLong() shl 1) + 1L
                } else { // nLow == 0
                    // Here the bit is in the high word: random high bits shifted up 32, plus 32
                    // random low bits.
                    if (nHigh != 1) {
                        (nextBits(log2(nHigh)).toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
                    } else {
                        // nHigh == 1 means n = 2^32, so one unsigned 32-bit value covers the
                        // range.
                        nextInt().toLong() and (Int.MAX_VALUE.toLong() shl 1) + 1L
                    }
                }
                return from + lowbits
            } else {
                // Rejection sampling: bits is a non-negative 63-bit value.
                do {
                    val bits = nextLong().ushr(1)
                    v = bits % n
                } while (bits - v + (n - 1) < 0L)
            }
            from + v
        } else {
            // The span does not fit in a Long, so full 64-bit values are drawn until one falls in
            // the range.
            var bits: Long
            do {
                bits = nextLong()
            } while (bits < from || bits >= until)
            bits
        }
    }


    /** Default instance; delegates every call to the platform's default implementation. */
    companion object DefaultRandomSource : RandomSource(), Serializable {
        /**
         * Resolved once, when the companion is initialized; every call then delegates to this
         * instance.
         */
        private val implementation: RandomSource = platformImplementations.defaultRandom()

        override fun nextBits(bits: Int): Int = implementation.nextBits(bits)

        override fun nextInt(): Int = implementation.nextInt()

        override fun nextLong(): Long = implementation.nextLong()

        override fun nextLongInRange(from: Long, until: Long): Long =
            implementation.nextLongInRange(from, until)

    }
}
