/*
 * Suspend operations to insert one or many Position rows, clear them all, and read them singly by
 * String id or all at once; the database hands out PositionDaoImpl as the implementation.
 */
package app.data.dao

import com.ixnetra.ixtavio.data.local.entity.Position

/**
 * The stored display orders of lists, one row per list key (table positions).
 */
abstract class PositionDao {

    abstract suspend fun insert(position: Position)

    abstract suspend fun insertAll(positions: List<Position>)

    abstract suspend fun deleteAll()

    abstract suspend fun getById(id: String): Position?

    abstract suspend fun getAll(): List<Position>
}
