/*
 * Builds and checks the on-disk SQLite schema for the Room database and hands out its data-access
 * objects. createOpenHelper wires a RoomOpenHelper whose delegate does three jobs: it creates the
 * tables through createTables, drops them through dropTables for a destructive migration, and
 * compares each table with validate. The identity hash given to RoomOpenHelper and the one
 * createTables writes into room_master_table are the same string, so a freshly created file passes
 * Room's hash check on open. The four getters build their objects lazily under this instance's
 * lock. createInvalidationTracker names the same five tables, so writes to any of them reach
 * observed queries.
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
 * The Room implementation of AppDatabase: schema version 2 with the tables tasks, repeat_child_tasks,
 * projects, folders and positions. It carries the same schema and identity hash as the other
 * database class, because an imported backup is a copy of the same file.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each of these is created on first request by its getter and then reused. Marking them
    // volatile lets the unsynchronized first read in a getter see a fully built instance.
    private volatile TaskRepository _taskRepository;
    private volatile ProjectRepository _projectRepository;
    private volatile PositionDao _positionDao;
    private volatile FolderDao _folderDao;

    // Room calls this once while building the database. The returned helper opens the file only
    // when a database handle is first requested, and the delegate below runs during that open.
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The file's user_version is compared with 2. A new file goes to createAllTables, an older
        // one to the migrations from config, and a matching one straight to onOpen. The hash is
        // passed twice, as current and legacy hash, and must equal the value createTables stores.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs only for a new, empty file and builds every table, plus room_master_table,
                // in one pass.
                AppDatabase_Impl.createTables(db);
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs when no migration path exists and destructive fallback is allowed. The
                // tables go first, and Room then calls createAllTables again, so all rows are
                // lost.
                AppDatabase_Impl.dropTables(db);
                // mCallbacks may be null, so every loop over it here checks first.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Each callback sees the database after the drop but before the tables are
                        // recreated.
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Room has already called createAllTables by now, so these callbacks see
                        // the new, empty tables and can seed them.
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The handle is kept first, so that Room's later transactions and queries use this
                // opened file; the invalidation tracker is set up next, on the same handle.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Callbacks run last, once the handle and the tracker are in place, so a
                        // callback can already query through this database.
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before migrations run; none of the five tables
                // here is an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // There is nothing to restore after a migration, since the schema has no FTS tables or
            // views.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // An invalid result stops the open with an exception that carries the Expected and
                // Found text built in validate.
                return AppDatabase_Impl.validate(db);
            }
        }, "9538b995fe8ac2947fb4259dc5c6120e", "9538b995fe8ac2947fb4259dc5c6120e");
        // The file name comes from config. A null name gives an in-memory database that lasts only
        // while it is open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory in config picks the SQLite implementation; this method supplies only the
        // name and the callback.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }


    // Every statement uses IF NOT EXISTS, so a table already in the file is left as it stands.
    // Column types and NOT NULL flags here must agree with validate, or a freshly created file
    // would fail its own check.
    static void createTables(final SupportSQLiteDatabase db) {
        // tasks has 17 columns. repeat_child_tasks has the same 17 plus repeatParentId and count,
        // 19 in all, which matches the map sizes in validate.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `completedTime` INTEGER, `createdTime` INTEGER NOT NULL, `steps` TEXT NOT NULL, `repeatType` INTEGER, `favorite` INTEGER NOT NULL, `parentId` TEXT, `priority` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `timezoneId` TEXT, `note` TEXT NOT NULL, `shouldCreateChildDate` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `repeat_child_tasks` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `completedTime` INTEGER, `createdTime` INTEGER NOT NULL, `steps` TEXT NOT NULL, `repeatType` INTEGER, `favorite` INTEGER NOT NULL, `parentId` TEXT, `priority` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `timezoneId` TEXT, `note` TEXT NOT NULL, `shouldCreateChildDate` INTEGER, `repeatParentId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `projects` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `completedTime` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `createdTime` INTEGER NOT NULL, `parentId` TEXT, `icon` TEXT, `priority` INTEGER, `note` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`id` TEXT NOT NULL, `parentId` TEXT, `name` TEXT NOT NULL, `note` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `positions` (`id` TEXT NOT NULL, `listOfId` TEXT NOT NULL, `isId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // INSERT OR REPLACE on a fixed id means repeated runs overwrite the one row instead of
        // adding another. Room reads this hash when opening the file and compares it with the one
        // passed to RoomOpenHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9538b995fe8ac2947fb4259dc5c6120e')");
    }

    // Drops only the five entity tables. room_master_table stays, and the createTables that
    // follows rewrites its row.
    static void dropTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tasks`");
        db.execSQL("DROP TABLE IF EXISTS `repeat_child_tasks`");
        db.execSQL("DROP TABLE IF EXISTS `projects`");
        db.execSQL("DROP TABLE IF EXISTS `folders`");
        db.execSQL("DROP TABLE IF EXISTS `positions`");
    }

    /** Each table as the entities declare it, against the table found in the file. */
    static RoomOpenHelper.ValidationResult validate(final SupportSQLiteDatabase db) {
        // The map capacity equals the column count, 17 for tasks. Each Column holds the name, the
        // declared type, the not-null flag and the primary-key position; 1 marks id as the only
        // key column, 0 marks the rest, and the default value is null throughout.
        final HashMap<String, TableInfo.Column> _columnsTasks = new HashMap<String, TableInfo.Column>(17);
        _columnsTasks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("completedTime", new TableInfo.Column("completedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("steps", new TableInfo.Column("steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("repeatType", new TableInfo.Column("repeatType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("timezoneId", new TableInfo.Column("timezoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("shouldCreateChildDate", new TableInfo.Column("shouldCreateChildDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean the entities declare no foreign keys and no indices for this table.
        final TableInfo _infoTasks = new TableInfo("tasks", _columnsTasks, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // read reports the table as SQLite holds it. A missing table comes back with no columns
        // and so fails the equals below.
        final TableInfo _existingTasks = TableInfo.read(db, "tasks");
        // Checks stop at the first mismatch and later tables are not examined, so the message
        // names one table only. For example, a file whose tasks table lacks shouldCreateChildDate
        // returns false here, with the text starting "tasks." and then listing the expected and
        // found layouts.
        if (!_infoTasks.equals(_existingTasks)) {
            return new RoomOpenHelper.ValidationResult(false, "tasks.\n Expected:\n" + _infoTasks + "\n Found:\n" + _existingTasks);
        }
        // The 19 columns are the 17 of tasks plus repeatParentId and count, both NOT NULL; the id
        // is again the sole primary key.
        final HashMap<String, TableInfo.Column> _columnsRepeatChildTasks = new HashMap<String, TableInfo.Column>(19);
        _columnsRepeatChildTasks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("completedTime", new TableInfo.Column("completedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("steps", new TableInfo.Column("steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("repeatType", new TableInfo.Column("repeatType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("timezoneId", new TableInfo.Column("timezoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("shouldCreateChildDate", new TableInfo.Column("shouldCreateChildDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("repeatParentId", new TableInfo.Column("repeatParentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatChildTasks.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRepeatChildTasks = new TableInfo("repeat_child_tasks", _columnsRepeatChildTasks, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRepeatChildTasks = TableInfo.read(db, "repeat_child_tasks");
        if (!_infoRepeatChildTasks.equals(_existingRepeatChildTasks)) {
            return new RoomOpenHelper.ValidationResult(false, "repeat_child_tasks.\n Expected:\n" + _infoRepeatChildTasks + "\n Found:\n" + _existingRepeatChildTasks);
        }
        // projects has 11 columns, with start and end dates but no time-of-day or timezone
        // columns; note is NOT NULL while icon may be null.
        final HashMap<String, TableInfo.Column> _columnsProjects = new HashMap<String, TableInfo.Column>(11);
        _columnsProjects.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("completedTime", new TableInfo.Column("completedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoProjects = new TableInfo("projects", _columnsProjects, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingProjects = TableInfo.read(db, "projects");
        if (!_infoProjects.equals(_existingProjects)) {
            return new RoomOpenHelper.ValidationResult(false, "projects.\n Expected:\n" + _infoProjects + "\n Found:\n" + _existingProjects);
        }
        // folders has five columns; only parentId may be null.
        final HashMap<String, TableInfo.Column> _columnsFolders = new HashMap<String, TableInfo.Column>(5);
        _columnsFolders.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolders.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFolders = new TableInfo("folders", _columnsFolders, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFolders = TableInfo.read(db, "folders");
        if (!_infoFolders.equals(_existingFolders)) {
            return new RoomOpenHelper.ValidationResult(false, "folders.\n Expected:\n" + _infoFolders + "\n Found:\n" + _existingFolders);
        }
        // positions has three columns, all NOT NULL, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsPositions = new HashMap<String, TableInfo.Column>(3);
        _columnsPositions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositions.put("listOfId", new TableInfo.Column("listOfId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositions.put("isId", new TableInfo.Column("isId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPositions = new TableInfo("positions", _columnsPositions, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPositions = TableInfo.read(db, "positions");
        if (!_infoPositions.equals(_existingPositions)) {
            return new RoomOpenHelper.ValidationResult(false, "positions.\n Expected:\n" + _infoPositions + "\n Found:\n" + _existingPositions);
        }
        // This is reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views, so the
        // tracker watches just the five named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Any table left out of this list would not refresh observed queries when its rows change.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tasks", "repeat_child_tasks", "projects", "folders", "positions");
    }

    @Override
    public void clearAllTables() {
        // Room throws here if this is called on the main thread, because the deletes and VACUUM
        // below block.
        super.assertNotMainThread();
        // getWritableDatabase opens the file first if it is not already open.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction. If any of them fails,
            // setTransactionSuccessful is never reached and endTransaction rolls every table back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tasks`");
            _db.execSQL("DELETE FROM `repeat_child_tasks`");
            _db.execSQL("DELETE FROM `projects`");
            _db.execSQL("DELETE FROM `folders`");
            _db.execSQL("DELETE FROM `positions`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction even after an exception. A full WAL
            // checkpoint then writes the log back into the main file, and the returned cursor is
            // closed at once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller already had
            // a transaction open around this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each data-access type to the converter classes it needs; Room checks these against
        // the converters given to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TaskRepository.class, TaskDao.getRequiredTypeConverters());
        _typeConvertersMap.put(ProjectRepository.class, ProjectTaskDaoImpl.emptyClasses());
        _typeConvertersMap.put(PositionDao.class, PositionDaoImpl.getDependencies());
        _typeConvertersMap.put(FolderDao.class, FolderDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so migrations come only from the builder's
        // configuration.
        return new ArrayList<Migration>();
    }

    @Override
    public TaskRepository getTaskRepository() {
        // Double-checked locking. The unlocked read covers the common case, and the second check
        // under the lock keeps two threads from each building an instance.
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
        // The same lazy pattern, locking on this database instance, which all four getters share,
        // so only one of them builds at a time.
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
        // The same pattern; the object is bound to this database and cached for its lifetime.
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
        // The same pattern; once set, the field is never cleared, so every later call returns this
        // one instance.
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
