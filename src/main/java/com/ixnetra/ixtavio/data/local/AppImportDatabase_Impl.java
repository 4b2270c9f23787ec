/*
 * Builds and opens the import database through Room, sharing its table layout with
 * AppDatabase_Impl. The open helper calls that class's static routines to create, drop and
 * validate the tables. When a file opens, the helper stores the database and starts the
 * invalidation tracker, which watches the five tables for writes. DAOs are built on first request
 * and then reused. clearAllTables empties every table in one transaction and then compacts the
 * file.
 */
package com.ixnetra.ixtavio.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.FolderDao;
import app.data.dao.FolderDaoImpl;
import app.data.dao.PositionDao;
import app.data.dao.PositionDaoImpl;
import app.data.dao.ProjectRepository;
import app.data.dao.ProjectTaskDaoImpl;
import app.data.dao.TaskDao;
import app.data.dao.TaskRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of AppImportDatabase: schema version 2 with the tables tasks, repeat_child_tasks,
 * projects, folders and positions. It carries the same schema and identity hash as the other
 * database class, because an imported backup is a copy of the same file.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppImportDatabase_Impl extends AppImportDatabase {
    // Each DAO is built on first request and cached here. Because the fields are volatile, a
    // thread that sees a non-null value also sees the fully built object without taking the lock.
    private volatile TaskRepository _taskRepository;
    private volatile ProjectRepository _projectRepository;
    private volatile PositionDao _positionDao;
    private volatile FolderDao _folderDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 2 is the schema version Room compares with the version stored in the file to decide
        // whether migration runs. Room checks the file's stored hash against the first of the two
        // hash arguments and falls back to the second. Both carry the same value, so either one
        // matches.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Creating the tables through AppDatabase_Impl means any change to the layout
                // there applies here as well.
                AppDatabase_Impl.createTables(db);
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Tables are dropped first, and only then does each registered callback hear of
                // the destructive migration, with the emptied database.
                AppDatabase_Impl.dropTables(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The database is stored and the tracker set up before any callback runs, so a
                // callback that works through this instance finds it ready.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // No FTS tables are declared, as the empty shadow map below shows, so there are no
                // triggers to restore afterwards and onPostMigrate stays empty.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // The tables found in the file are compared with the layout AppDatabase_Impl
                // expects. An invalid result makes Room refuse to open the file.
                return AppDatabase_Impl.validate(db);
            }
        }, "9538b995fe8ac2947fb4259dc5c6120e", "9538b995fe8ac2947fb4259dc5c6120e");
        // The file name comes from the configuration unchanged, so this helper opens whichever
        // file the builder was given.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }


    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the schema's tables. Observers of any of them are told after a
        // write to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tasks", "repeat_child_tasks", "projects", "folders", "positions");
    }

    @Override
    public void clearAllTables() {
        // Deleting five tables can take long, so calling this on the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five DELETEs share one transaction, so a failure part way leaves every table as
            // it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tasks`");
            _db.execSQL("DELETE FROM `repeat_child_tasks`");
            _db.execSQL("DELETE FROM `projects`");
            _db.execSQL("DELETE FROM `folders`");
            _db.execSQL("DELETE FROM `positions`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint writes the WAL back into the main file so that VACUUM can
            // reclaim the freed pages. SQLite cannot run VACUUM inside a transaction, so it is
            // skipped while the caller still holds an outer one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO type is paired with the converter classes its implementation reports. Room
        // checks these against the converters given to the builder.
        _typeConvertersMap.put(TaskRepository.class, TaskDao.getRequiredTypeConverters());
        _typeConvertersMap.put(ProjectRepository.class, ProjectTaskDaoImpl.emptyClasses());
        _typeConvertersMap.put(PositionDao.class, PositionDaoImpl.getDependencies());
        _typeConvertersMap.put(FolderDao.class, FolderDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs exist, and getAutoMigrations likewise returns an empty list.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public TaskRepository getTaskRepository() {
        // The unlocked read serves the common case. The second check under the lock stops two
        // threads from each building a TaskDao.
        if (_taskRepository != null) {
            return _taskRepository;
        } else {
            synchronized (this) {
                if (_taskRepository == null) {
                    _taskRepository = new TaskDao(this);
                }
                return _taskRepository;
            }
        }
    }

    @Override
    public ProjectRepository getProjectRepository() {
        // Uses the same double-checked pattern, so there is one ProjectTaskDaoImpl per database
        // instance.
        if (_projectRepository != null) {
            return _projectRepository;
        } else {
            synchronized (this) {
                if (_projectRepository == null) {
                    _projectRepository = new ProjectTaskDaoImpl(this);
                }
                return _projectRepository;
            }
        }
    }

    @Override
    public PositionDao getPositionDao() {
        // Uses the same pattern, giving one PositionDaoImpl per database.
        if (_positionDao != null) {
            return _positionDao;
        } else {
            synchronized (this) {
                if (_positionDao == null) {
                    _positionDao = new PositionDaoImpl(this);
                }
                return _positionDao;
            }
        }
    }

    @Override
    public FolderDao getFolderDao() {
        // Uses the same pattern, giving one FolderDaoImpl per database.
        if (_folderDao != null) {
            return _folderDao;
        } else {
            synchronized (this) {
                if (_folderDao == null) {
                    _folderDao = new FolderDaoImpl(this);
                }
                return _folderDao;
            }
        }
    }
}
