/*
 * Writes a database file by hand with the first schema version and one task row, then opens it
 * through DatabaseProvider. The test checks that the task survives the upgrade and gets a default
 * favorite flag.
 */
package com.ixnetra.ixtavio

import android.database.sqlite.SQLiteDatabase
import app.core.DatabaseProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The database a first version of the app left behind opens with its rows. */
class DataLayerTest : AppTest() {

    @Test
    fun aVersionOneFileIsMigrated() {
        db.close()
        // The field is cleared so the provider no longer holds the closed database.
        DatabaseProvider::class.java.getDeclaredField("database").apply { isAccessible = true }.set(DatabaseProvider, null)
        val file = app.getDatabasePath("ixtavio.db")
        // Every file in the database folder is removed, journal files included, so no later schema
        // is left beside the new file.
        file.parentFile!!.listFiles()!!.forEach { it.delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            val task = "`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `completedTime` INTEGER, `createdTime` INTEGER NOT NULL, `steps` TEXT NOT NULL, `repeatType` INTEGER, `parentId` TEXT, `priority` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `timezoneId` TEXT, `note` TEXT NOT NULL, `shouldCreateChildDate` INTEGER"
            execSQL("CREATE TABLE `tasks` ($task, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `repeat_child_tasks` ($task, `repeatParentId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `projects` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `completedTime` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `createdTime` INTEGER NOT NULL, `parentId` TEXT, `icon` TEXT, `priority` INTEGER, `note` TEXT NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `folders` (`id` TEXT NOT NULL, `parentId` TEXT, `name` TEXT NOT NULL, `note` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `positions` (`id` TEXT NOT NULL, `listOfId` TEXT NOT NULL, PRIMARY KEY(`id`))")
            execSQL("INSERT INTO tasks (id, name, isCompleted, createdTime, steps, note) VALUES ('t1', 'Dig', 0, 1, '[]', '')")
            // Version 1 in the file header is what makes opening it run the app's upgrade from the
            // first schema.
            version = 1
            close()
        }
        DatabaseProvider.initDatabase(app)
        val task = runBlocking { db.taskRepository.getTaskById("t1") }!!
        assertEquals("Dig", task.name)
        // The version 1 tasks table has no favorite column, so this reads the value the upgrade
        // gives the old row.
        assertFalse(task.favorite)
    }
}
