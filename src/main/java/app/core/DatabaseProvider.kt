/*
 * Holds one Room instance each for the main and the import database, built on the first matching
 * init call and both given the same single migration from version 1 to 2. initDatabase and
 * initImportDatabase must run before the matching getter, which throws IllegalStateException while
 * its instance is still null.
 */
package app.core

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixnetra.ixtavio.data.local.AppDatabase
import com.ixnetra.ixtavio.data.local.AppImportDatabase

object DatabaseProvider {

    private var database: AppDatabase? = null
    private var importDatabase: AppImportDatabase? = null
    /**
     * Lazy because migration is declared below: an eager array built here would read migration
     * before its initializer had run and hold null.
     */
    private val migrations: Array<Migration> by lazy {
        arrayOf(getMigration())
    }

    /**
     * Adds a favorite column to tasks and repeat_child_tasks and an isId column to positions, each
     * a non-null integer defaulting to 0 so existing rows stay valid.
     */
    private val migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE tasks ADD COLUMN favorite INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE repeat_child_tasks ADD COLUMN favorite INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE positions ADD COLUMN isId INTEGER NOT NULL DEFAULT 0")
        }
    }

    @JvmStatic
    fun getMigration(): Migration{
        return migration
    }
    @JvmName("migrationArray")
    private fun getMigrations(): Array<Migration>{
        return migrations
    }

    fun getDatabase(): AppDatabase {
        if(database != null){
            return database as AppDatabase
        }
        else{
            throw IllegalStateException()
        }
    }

    fun getImportDatabase(): AppImportDatabase {
        if(importDatabase != null){
            return importDatabase as AppImportDatabase
        }
        else{
            throw IllegalStateException()
        }
    }

    fun initDatabase(context: Context) {
        // Later calls, even with another context, keep the first instance.
        if(database == null){
            database = Room.databaseBuilder(context, AppDatabase::class.java, "ixtavio.db")
                .addMigrations(*getMigrations())
                .allowMainThreadQueries()
                .build()
        }
    }

    fun initImportDatabase(context: Context) {
        if(importDatabase == null){
            // The import database uses the same migration, so at version 1 it must have the same
            // three tables.
            importDatabase = Room.databaseBuilder(context, AppImportDatabase::class.java, "ixtavio_import.db")
                .addMigrations(*getMigrations())
                .allowMainThreadQueries()
                .build()
        }
    }
}
