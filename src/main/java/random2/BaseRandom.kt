/*
 * Adapts a java.util.Random supplied by getRandom to RandomSource. nextInt and nextLong pass
 * straight through, and nextBits trims a fresh nextInt with takeBits to the requested bit count.
 */
package random2

import java.util.Random

/**
     * Base for [RandomSource] implementations backed by a [java.util.Random].
     */
    abstract class BaseRandom : RandomSource() {
        override fun nextBits(bits: Int): Int {
            return takeBits(getRandom().nextInt(), bits)
        }

        override fun nextInt(): Int {
            return getRandom().nextInt()
        }

        override fun nextLong(): Long {
            return getRandom().nextLong()
        }

        abstract fun getRandom(): Random
    }
