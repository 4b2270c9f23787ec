package random2

import java.util.Random

/**
     * [RandomSource] backed by a per-thread [Random].
     */
    class ThreadLocalRandomHolder : BaseRandom() {

        private val storage = ThreadLocalRandomStorage()

        /**
         * Looked up on every call instead of kept in a field, so no single Random is held by this
         * object.
         */
        override fun getRandom(): Random {
            return storage.get()
        }
    }
