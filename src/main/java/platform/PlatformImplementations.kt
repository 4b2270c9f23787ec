/*
 * Hands out a new ThreadLocalRandomHolder each time a default RandomSource is asked for.
 */
package platform

import random2.RandomSource
import random2.ThreadLocalRandomHolder

/** What this platform uses where a default is asked for. */
@Suppress("ClassName")
object platformImplementations {
    fun defaultRandom(): RandomSource = ThreadLocalRandomHolder()
}
