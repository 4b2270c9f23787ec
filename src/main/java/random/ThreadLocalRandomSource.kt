package random

import rng.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    /**
     * Each call gets the calling thread's own generator. The range includes from and excludes
     * until.
     */
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override val random: Random
        get() = ThreadLocalRandom.current()
}
