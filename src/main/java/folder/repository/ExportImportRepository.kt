/*
 * One suspending run() with no input or result, callable only from coroutines.
 */
package folder.repository

/**
 * A suspending unit of work with no arguments and no result.
 */
interface ExportImportRepository {
    suspend fun run()
}
