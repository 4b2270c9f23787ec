package folder.repository

/**
 * A suspending unit of work with no arguments and no result.
 */
interface SuspendAction {
    suspend fun run()
}
