/*
 * Implements FolderDao against a RoomDatabase with SQL over the folders, projects, tasks and
 * repeat_child_tasks tables. One-shot reads acquire a pooled RoomSQLiteQuery, run it once inside
 * CoroutinesRoom.execute with a cancellation signal, and release it in a finally. Observed reads
 * keep their statement for the Flow's lifetime, rerun it whenever a listed table is invalidated,
 * and release it in finalize. Folder writes all go through one INSERT OR REPLACE adapter, clearing
 * uses a shared DELETE statement, and list arguments become one ? placeholder per element, bound
 * in list order.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnetra.ixtavio.data.local.convertors.ListTaskStepTypeConverter;
import com.ixnetra.ixtavio.data.local.entity.Count;
import com.ixnetra.ixtavio.data.local.entity.CountProject;
import com.ixnetra.ixtavio.data.local.entity.Folder;
import com.ixnetra.ixtavio.data.local.entity.FolderUnionProject;
import com.ixnetra.ixtavio.data.local.entity.Project;
import com.ixnetra.ixtavio.data.local.entity.Task;
import com.ixnetra.ixtavio.data.local.entity.TaskStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the folders table, and the counts and change signals over folders, projects and
 * tasks that the folder and project lists observe. Reads return once through CoroutinesRoom.execute
 * or keep their statement for repeated runs through CoroutinesRoom.createFlow; writes run between
 * beginTransaction() and a finally-held endTransaction().
 */
public final class FolderDaoImpl extends FolderDao {

    /**
     * Turns the stored steps text of a task row into its TaskStep list; observeAllTasks and
     * observeTasksWithPriority call it for every row they read.
     */
    private final ListTaskStepTypeConverter stepConverter = new ListTaskStepTypeConverter();
    /**
     * Every query and transaction here runs against this database, and it is also what the
     * observed Flows watch for table changes.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and shared by insertFolder, updateFolder and insertFolders, so
     * all three write with the same INSERT OR REPLACE.
     */
    private final EntityInsertionAdapter<Folder> folderInsertionAdapter;
    /**
     * A reusable DELETE statement; clearFolders acquires it for one run and hands it back in its
     * finally block.
     */
    private final SharedSQLiteStatement clearFoldersStatement;

    /**
     * Builds the folder insert adapter and the delete statement once per instance, both tied to
     * __db.
     */
    public FolderDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.folderInsertionAdapter = new EntityInsertionAdapter<Folder>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indices below: id 1, parentId 2, name 3,
                // note 4, createdTime 5. OR REPLACE makes a row with an existing id replace the
                // old row instead of failing on the duplicate key.
                return "INSERT OR REPLACE INTO `folders` (`id`,`parentId`,`name`,`note`,`createdTime`) VALUES (?,?,?,?,?)";
            }

            // Called by the adapter once for each folder it inserts; the indices must match the
            // placeholder order in createQuery, or values land in the wrong columns.
            @Override
            protected void bind(SupportSQLiteStatement statement, Folder entity) {
                statement.bindString(1, entity.getId());
                // parentId is the only column here with a null path; a folder stored with NULL is
                // what observeAll picks up as top-level through parentId IS NULL.
                if (entity.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getParentId());
                }
                statement.bindString(3, entity.getName());
                statement.bindString(4, entity.getNote());
                // createdTime is the sort key of observeFolders, observeAll and observeProjects,
                // so it fixes where a folder appears in those lists.
                statement.bindLong(5, entity.getCreatedTime());
            }
        };
        // Compiled once and handed out through acquire, so clearFolders does not prepare its SQL
        // again on every call.
        this.clearFoldersStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every folder row goes; only the folders table is named.
                return "DELETE FROM folders";
            }
        };
    }

    /**
     * The folder with this id, or null.
     */
    @Override
    public Object getFolderById(final String id, final Continuation<? super Folder> $completion) {
        // One bound argument, hence the 1 passed to acquire; the pooled query object must be
        // released, which the finally below does.
        final String _sql = "SELECT * FROM folders WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL, and id = NULL is never true in SQL, so
        // getFolderById(null) returns null rather than failing.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex++;
        // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can stop a
        // query that is still running.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: the read is not given a transaction context, unlike the writes below, which pass
        // true.
        return CoroutinesRoom.execute(FolderDaoImpl.this.database, false, _cancellationSignal, new Callable<Folder>() {
            @Override
            public Folder call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    // Columns are found by name, so SELECT * may return them in any order; a
                    // column missing from the table throws IllegalArgumentException here.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    Folder _item = null;
                    // Only the first row is read; with no matching row _item stays null, which is
                    // the not-found answer.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        // Arguments follow Folder's constructor order: id, parentId, name, note,
                        // createdTime.
                        _item = new Folder(_tmpId, _tmpParentId, _tmpName, _tmpNote, _tmpCreatedTime);
                    }
                    return _item;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * The folder with this id, again on every change of folders; null while there is none.
     */
    @Override
    public Flow<Folder> observeFolderById(final String id) {
        final String _sql = "SELECT * FROM folders WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex++;
        // Any write that invalidates the folders table reruns call and emits the new result, so
        // deleting the folder shows up as an emitted null.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"folders"}, new Callable<Folder>() {
            @Override
            public Folder call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    Folder _item = null;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        _item = new Folder(_tmpId, _tmpParentId, _tmpName, _tmpNote, _tmpCreatedTime);
                    }
                    return _item;
                } finally {
                    // Only the cursor is closed per run; the statement must survive for the next
                    // rerun, so it is released in finalize instead.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Runs once the Callable becomes unreachable and is collected, returning the query
                // object to its pool.
                _statement.release();
            }
        });
    }

    /**
     * INSERT OR REPLACE: a new folder is added, an existing id is overwritten.
     */
    @Override
    public Object insertFolder(final Folder folder, final Continuation<? super Unit> $completion) {
        // true gives the write Room's transaction context; the explicit begin and end below frame
        // the insert itself.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // setTransactionSuccessful is reached only if insert returns, so an insert that
                // throws leaves the transaction unmarked and endTransaction in the finally rolls
                // it back.
                FolderDaoImpl.this.database.beginTransaction();
                try {
                    FolderDaoImpl.this.folderInsertionAdapter.insert(folder);
                    FolderDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FolderDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Writes the folder over the row with its id, through the same INSERT OR REPLACE.
     */
    @Override
    public Object updateFolder(final Folder folder, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                FolderDaoImpl.this.database.beginTransaction();
                try {
                    // The same INSERT OR REPLACE as insertFolder: updating an id that is not
                    // stored inserts it, and a stored row is replaced whole, every column
                    // rewritten.
                    FolderDaoImpl.this.folderInsertionAdapter.insert(folder);
                    FolderDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FolderDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * All folders in one transaction.
     */
    @Override
    public Object insertFolders(final List<Folder> folders, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                FolderDaoImpl.this.database.beginTransaction();
                try {
                    // All folders go in one transaction, so a failure part way writes none of
                    // them. If two entries share an id, the later one in the list is the row kept;
                    // an empty list writes nothing.
                    FolderDaoImpl.this.folderInsertionAdapter.insert(folders);
                    FolderDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FolderDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Every folder.
     */
    @Override
    public Object getAllFolders(final Continuation<? super List<Folder>> $completion) {
        // No ORDER BY, so rows come in whatever order SQLite returns them, unlike observeFolders.
        final String _sql = "SELECT * FROM folders";
        // Zero arguments, so nothing is bound before the run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(FolderDaoImpl.this.database, false, _cancellationSignal, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    // Sized from the row count; moveToNext starts before the first row, so the
                    // loop reads every row and an empty table gives an empty list.
                    final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Folder _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        _item = new Folder(_tmpId, _tmpParentId, _tmpName, _tmpNote, _tmpCreatedTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearFolders(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction starts and released after it ends, in the
                // finally, so the shared statement goes back even when the delete throws.
                final SupportSQLiteStatement _stmt = FolderDaoImpl.this.clearFoldersStatement.acquire();
                FolderDaoImpl.this.database.beginTransaction();
                try {
                    // The number of deleted rows it returns is dropped; the caller only gets Unit.
                    _stmt.executeUpdateDelete();
                    FolderDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FolderDaoImpl.this.database.endTransaction();
                    FolderDaoImpl.this.clearFoldersStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * The number of folders.
     */
    @Override
    public Object countFolders(final Continuation<? super Long> $completion) {
        // COUNT(id) counts the rows whose id is not null.
        final String _sql = "SELECT COUNT(id) FROM folders";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(FolderDaoImpl.this.database, false, _cancellationSignal, new Callable<Long>() {
            @Override
            public Long call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    // An aggregate without GROUP BY yields one row even on an empty table, so the
                    // query itself gives 0 there; the 0L fallback covers a cursor with no rows at
                    // all.
                    return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Ids of the folders directly in this folder.
     */
    @Override
    public Object getChildFolderIds(final String id, final Continuation<? super List<String>> $completion) {
        // Only direct children: for a tree A > B > C, asking for A gives B, not C. A null id binds
        // NULL, which parentId = ? never matches, so top-level folders cannot be listed this way.
        final String _sql = "SELECT id FROM folders WHERE parentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex++;
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(FolderDaoImpl.this.database, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    // Sized from the row count so the list does not grow while it is filled.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is the only column selected; a NULL id is passed on as a null
                        // element.
                        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Ids of the projects directly in these folders.
     */
    @Override
    public Object getChildProjectIds(final List<String> folderIds, final Continuation<? super List<String>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is built to the list's size: for three folder ids the SQL ends in IN (?,?,?)
        // and acquire reserves three arguments. An empty list gives IN (), which SQLite accepts
        // and which matches no row.
        _stringBuilder.append("SELECT id FROM projects WHERE parentId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, folderIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, folderIds.size());
        int _argIndex = 1;
        // Arguments bind in list order from index 1; a null element binds NULL, which no parentId
        // can equal inside IN.
        for (final String _id : folderIds) {
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(FolderDaoImpl.this.database, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Ids of the tasks in these projects.
     */
    @Override
    public Object getChildTaskIds(final List<String> projectIds, final Continuation<? super List<String>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same shape as getChildProjectIds, over tasks: the ids given are project ids, and only
        // tasks whose parentId is one of them are returned.
        _stringBuilder.append("SELECT id FROM tasks WHERE parentId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, projectIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // acquire reserves exactly projectIds.size() arguments, matching the placeholders appended
        // just before.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, projectIds.size());
        int _argIndex = 1;
        for (final String _id : projectIds) {
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(FolderDaoImpl.this.database, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Ids of the repeat occurrences of these tasks.
     */
    @Override
    public Object getChildRepeatTaskIds(final List<String> taskIds, final Continuation<? super List<String>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Repeat occurrences have their own table and point to the task they repeat through
        // repeatParentId; this is the last step of the chain from folder to task.
        _stringBuilder.append("SELECT id FROM repeat_child_tasks WHERE repeatParentId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, taskIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, taskIds.size());
        int _argIndex = 1;
        for (final String _id : taskIds) {
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(FolderDaoImpl.this.database, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Every folder, oldest first.
     */
    @Override
    public Flow<List<Folder>> observeFolders() {
        // createdTime orders the list; folders with equal createdTime come in no set order.
        final String _sql = "SELECT * FROM folders ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Rerun on every change of folders, so the whole list is read again after a single insert
        // or delete.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"folders"}, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Folder _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        _item = new Folder(_tmpId, _tmpParentId, _tmpName, _tmpNote, _tmpCreatedTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Top-level folders (type 1) and projects (type 2), oldest first.
     */
    @Override
    public Flow<List<FolderUnionProject>> observeAll() {
        // UNION ALL keeps every row of both halves, which are matched by column position, so each
        // half lists the same twelve columns in the same order. Folders get type 1 and NULL for
        // the six project-only columns; projects get type 2. ORDER BY sorts the whole union: a
        // project created at 50 comes before a folder created at 100.
        final String _sql = "SELECT id, 1 AS type, name, note, parentId, createdTime, NULL AS isCompleted, NULL AS completedTime, NULL AS startDate, NULL AS endDate, NULL AS icon, NULL AS priority FROM folders WHERE parentId IS NULL UNION ALL SELECT id, 2 AS type, name, note, parentId, createdTime, isCompleted, completedTime, startDate, endDate, icon, priority FROM projects WHERE parentId IS NULL ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Two tables are watched, so a change to either folders or projects reruns the query.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"folders", "projects"}, new Callable<List<FolderUnionProject>>() {
            @Override
            public List<FolderUnionProject> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
                    final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final List<FolderUnionProject> _result = new ArrayList<FolderUnionProject>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FolderUnionProject _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        // Read without a null check, since the SQL supplies 1 or 2 for every row.
                        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        // For folder rows the NULL literal becomes null here; for projects the
                        // stored flag becomes true when it is non-zero.
                        final Boolean _tmpIsCompleted = _cursor.isNull(_cursorIndexOfIsCompleted) ? null : _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final Long _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
                        final Long _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
                        final String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                        final Integer _tmpPriority = _cursor.isNull(_cursorIndexOfPriority) ? null : _cursor.getInt(_cursorIndexOfPriority);
                        // FolderUnionProject takes its values in the union's column order, type
                        // second.
                        _item = new FolderUnionProject(_tmpId, _tmpType, _tmpName, _tmpNote, _tmpParentId, _tmpCreatedTime, _tmpIsCompleted, _tmpCompletedTime, _tmpStartDate, _tmpEndDate, _tmpIcon, _tmpPriority);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The folders (type 1) and projects (type 2) in one folder, oldest first.
     */
    @Override
    public Flow<List<FolderUnionProject>> observeProjects(final String folderId) {
        // The same union as observeAll, filtered on one parent instead of parentId IS NULL; a null
        // folderId therefore gives an empty list, not the top level.
        final String _sql = "SELECT id, 1 AS type, name, note, parentId, createdTime, NULL AS isCompleted, NULL AS completedTime, NULL AS startDate, NULL AS endDate, NULL AS icon, NULL AS priority FROM folders WHERE parentId = ? UNION ALL SELECT id, 2 AS type, name, note, parentId, createdTime, isCompleted, completedTime, startDate, endDate, icon, priority FROM projects WHERE parentId = ? ORDER BY createdTime";
        // Two arguments, both filled with folderId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // folderId is bound twice, first for the folders half and then for the projects half, in
        // the order the placeholders appear.
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex++;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex++;
        // Watches both tables as observeAll does; a project whose parentId changes leaves one
        // folder's list and joins another's on the next run.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"folders", "projects"}, new Callable<List<FolderUnionProject>>() {
            @Override
            public List<FolderUnionProject> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
                    final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final List<FolderUnionProject> _result = new ArrayList<FolderUnionProject>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FolderUnionProject _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final Boolean _tmpIsCompleted = _cursor.isNull(_cursorIndexOfIsCompleted) ? null : _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final Long _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
                        final Long _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
                        final String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                        final Integer _tmpPriority = _cursor.isNull(_cursorIndexOfPriority) ? null : _cursor.getInt(_cursorIndexOfPriority);
                        _item = new FolderUnionProject(_tmpId, _tmpType, _tmpName, _tmpNote, _tmpParentId, _tmpCreatedTime, _tmpIsCompleted, _tmpCompletedTime, _tmpStartDate, _tmpEndDate, _tmpIcon, _tmpPriority);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * How many folders this folder holds.
     */
    @Override
    public Flow<Count> observeFolderCount(final String folderId) {
        // The first ? only echoes folderId into the id column so the Count carries its key; the
        // second does the filtering. An aggregate without GROUP BY gives one row, so a folder with
        // no sub-folders yields Count(folderId, 0), not null.
        final String _sql = "SELECT ? AS id, COUNT(id) AS count FROM folders WHERE parentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex++;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex++;
        // Only folders is watched, since only that table is read.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"folders"}, new Callable<Count>() {
            @Override
            public Count call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow looks for the aliases id and count, so renaming either
                    // alias in the SQL makes every run throw.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    Count _item = null;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        // COUNT never yields NULL, so the count is read as a plain long.
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new Count(_tmpId, _tmpCount);
                    }
                    return _item;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * How many projects this folder holds.
     */
    @Override
    public Flow<CountProject> observeProjectCount(final String folderId) {
        // Same pattern as observeFolderCount over projects; a null folderId binds NULL twice and
        // yields a count of 0 under a null id.
        final String _sql = "SELECT ? AS id, COUNT(id) AS count FROM projects WHERE parentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex++;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        _argIndex++;
        // Watches projects only, so changes to folders do not rerun this count.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"projects"}, new Callable<CountProject>() {
            @Override
            public CountProject call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    CountProject _item = null;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new CountProject(_tmpId, _tmpCount);
                    }
                    return _item;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * For each of these folders that holds folders: how many.
     */
    @Override
    public Flow<List<Count>> observeSubfolderCounts(final List<String> folderIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Grouped by parentId, so there is one row per folder that has sub-folders. For ids [A, B]
        // where A has two and B none, the result is [Count(A, 2)]: B is absent rather than zero,
        // and the rows come in no set order.
        _stringBuilder.append("SELECT parentId AS id, COUNT(id) AS count FROM folders WHERE parentId IN (");
        // An empty folderIds list gives IN () and so an empty result, not an error.
        StringUtil.appendPlaceholders(_stringBuilder, folderIds.size());
        _stringBuilder.append(") GROUP BY parentId");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, folderIds.size());
        // A null id binds NULL and never forms a group.
        int _argIndex = 1;
        for (final String _id : folderIds) {
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        // Only folders is watched; changes to projects do not rerun the sub-folder counts.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"folders"}, new Callable<List<Count>>() {
            @Override
            public List<Count> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<Count> _result = new ArrayList<Count>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Count _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new Count(_tmpId, _tmpCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * For each of these folders that holds projects: how many.
     */
    @Override
    public Flow<List<CountProject>> observeFolderProjectCounts(final List<String> folderIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Like observeSubfolderCounts, over projects: a folder with no projects has no row.
        _stringBuilder.append("SELECT parentId AS id, COUNT(id) AS count FROM projects WHERE parentId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, folderIds.size());
        _stringBuilder.append(") GROUP BY parentId");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, folderIds.size());
        int _argIndex = 1;
        for (final String _id : folderIds) {
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"projects"}, new Callable<List<CountProject>>() {
            @Override
            public List<CountProject> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<CountProject> _result = new ArrayList<CountProject>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CountProject _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new CountProject(_tmpId, _tmpCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * For each of these projects that holds tasks: how many.
     */
    @Override
    public Flow<List<Count>> observeProjectTaskCounts(final List<String> projectIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One row per project that has tasks, with the project id in id; empty projects are left
        // out, and null ids in the list match nothing.
        _stringBuilder.append("SELECT parentId AS id, COUNT(id) AS count FROM tasks WHERE parentId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, projectIds.size());
        _stringBuilder.append(") GROUP BY parentId");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, projectIds.size());
        int _argIndex = 1;
        for (final String _id : projectIds) {
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        // Watches tasks, so moving a task between projects reruns the counts for all of them at
        // once.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<List<Count>>() {
            @Override
            public List<Count> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<Count> _result = new ArrayList<Count>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Count _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new Count(_tmpId, _tmpCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * One count with a null id: the tasks in no project.
     */
    @Override
    public Flow<List<Count>> observeUnfolderedTasks() {
        // With no GROUP BY this returns exactly one row, so the list holds one Count with a null
        // id, its count 0 when every task has a project.
        final String _sql = "SELECT NULL AS id, COUNT(id) AS count FROM tasks WHERE parentId IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Any change to tasks reruns the count, including changes to tasks that have a project.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<List<Count>>() {
            @Override
            public List<Count> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<Count> _result = new ArrayList<Count>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Count _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new Count(_tmpId, _tmpCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The tasks in no project, counted under a null id.
     */
    @Override
    public Flow<Count> observeDefaultTaskCount() {
        // The same SQL as observeUnfolderedTasks; here its single row is returned as a Count
        // rather than a list of one.
        final String _sql = "SELECT NULL AS id, COUNT(id) AS count FROM tasks WHERE parentId IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<Count>() {
            @Override
            public Count call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    Count _item = null;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new Count(_tmpId, _tmpCount);
                    }
                    return _item;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * How many tasks this project holds.
     */
    @Override
    public Flow<Count> observeTaskCountByProject(final String projectId) {
        // Like observeFolderCount over tasks: the first ? echoes projectId as the key, and a
        // project without tasks gives count 0.
        final String _sql = "SELECT ? AS id, COUNT(id) AS count FROM tasks WHERE parentId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        _argIndex++;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        _argIndex++;
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<Count>() {
            @Override
            public Count call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    Count _item = null;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new Count(_tmpId, _tmpCount);
                    }
                    return _item;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * One count under the given key: the tasks in the weekly priorities.
     */
    @Override
    public Flow<List<Count>> observeFavoriteTaskCount(final String key) {
        // key is only echoed as the id and filters nothing; the count is over tasks with favorite
        // = 1, one row even when there are none.
        final String _sql = "SELECT ? AS id, COUNT(id) AS count FROM tasks WHERE favorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        _argIndex++;
        // Toggling favorite on any task reruns this, since the whole tasks table is watched.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<List<Count>>() {
            @Override
            public List<Count> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<Count> _result = new ArrayList<Count>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Count _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _item = new Count(_tmpId, _tmpCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Ids of the tasks in these projects or in none, again on every change of tasks.
     */
    @Override
    public Flow<List<String>> observeTasksOfProjects(final List<String> projectIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // parentId IS NULL is ORed in, so tasks without a project are always included; with an
        // empty list the result is exactly those tasks.
        _stringBuilder.append("SELECT id FROM tasks WHERE parentId IS NULL OR parentId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, projectIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, projectIds.size());
        int _argIndex = 1;
        for (final String _id : projectIds) {
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        // Reruns on every invalidation of tasks, including writes that leave the matching ids
        // unchanged.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Ids of the tasks in these projects, again on every change of tasks.
     */
    @Override
    public Flow<List<String>> observeTasksOfProjectsInFolder(final List<String> projectIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Unlike observeTasksOfProjects there is no parentId IS NULL branch, so an empty list
        // gives an empty result and tasks without a project never appear.
        _stringBuilder.append("SELECT id FROM tasks WHERE parentId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, projectIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, projectIds.size());
        int _argIndex = 1;
        for (final String _id : projectIds) {
            if (_id == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _id);
            }
            _argIndex++;
        }
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Every project, oldest first.
     */
    @Override
    public Flow<List<Project>> observeAllProjects() {
        final String _sql = "SELECT * FROM projects ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only projects: a change to folders reruns observeAll but not this.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"projects"}, new Callable<List<Project>>() {
            @Override
            public List<Project> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    // Column indices are resolved once per run, before the loop, and reused for
                    // every row.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
                    final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Project _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        // isCompleted is read as a primitive, so any non-zero stored value becomes
                        // true.
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final Long _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
                        final Long _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                        // priority and note stay null when their column is NULL, being a boxed
                        // Integer and a String.
                        final Integer _tmpPriority = _cursor.isNull(_cursorIndexOfPriority) ? null : _cursor.getInt(_cursorIndexOfPriority);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        _item = new Project(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpStartDate, _tmpEndDate, _tmpCreatedTime, _tmpParentId, _tmpIcon, _tmpPriority, _tmpNote);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Every task, oldest first.
     */
    @Override
    public Flow<List<Task>> observeAllTasks() {
        final String _sql = "SELECT * FROM tasks ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Rerun on every change to tasks, reading and converting the whole table each time.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<List<Task>>() {
            @Override
            public List<Task> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
                    final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
                    final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    final int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneId");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfShouldCreateChildDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldCreateChildDate");
                    final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Task _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmpStepsJson = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        // The steps column holds text that stepConverter turns into the TaskStep
                        // list; the conversion runs for every row on each rerun.
                        final List<TaskStep> _tmpSteps = FolderDaoImpl.this.stepConverter.fromString(_tmpStepsJson);
                        final Integer _tmpRepeatType = _cursor.isNull(_cursorIndexOfRepeatType) ? null : _cursor.getInt(_cursorIndexOfRepeatType);
                        // favorite becomes a primitive boolean, true for any non-zero value;
                        // observeFavoriteTaskCount counts the rows where it is 1.
                        final boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final Integer _tmpPriority = _cursor.isNull(_cursorIndexOfPriority) ? null : _cursor.getInt(_cursorIndexOfPriority);
                        final Long _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
                        final Long _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
                        final Long _tmpStartTime = _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime);
                        final Long _tmpEndTime = _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime);
                        final String _tmpTimezoneId = _cursor.isNull(_cursorIndexOfTimezoneId) ? null : _cursor.getString(_cursorIndexOfTimezoneId);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        // shouldCreateChildDate stays null when unset, being a boxed Long.
                        final Long _tmpShouldCreateChildDate = _cursor.isNull(_cursorIndexOfShouldCreateChildDate) ? null : _cursor.getLong(_cursorIndexOfShouldCreateChildDate);
                        _item = new Task(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The tasks of one priority, oldest first.
     */
    @Override
    public Flow<List<Task>> observeTasksWithPriority(final int priority) {
        // priority = ? is never true for a NULL priority, so tasks without one are in none of
        // these lists.
        final String _sql = "SELECT * FROM tasks WHERE priority = ? ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int is bound as a long, the form SQLite integers are bound in.
        _statement.bindLong(_argIndex, priority);
        _argIndex++;
        // Watches tasks; a row joins or leaves this list on the next run when its priority
        // changes.
        return CoroutinesRoom.createFlow(FolderDaoImpl.this.database, false, new String[]{"tasks"}, new Callable<List<Task>>() {
            @Override
            public List<Task> call() {
                final Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
                    final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
                    final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    final int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneId");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfShouldCreateChildDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldCreateChildDate");
                    final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Task _item;
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmpStepsJson = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = FolderDaoImpl.this.stepConverter.fromString(_tmpStepsJson);
                        final Integer _tmpRepeatType = _cursor.isNull(_cursorIndexOfRepeatType) ? null : _cursor.getInt(_cursorIndexOfRepeatType);
                        final boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        final Integer _tmpPriority = _cursor.isNull(_cursorIndexOfPriority) ? null : _cursor.getInt(_cursorIndexOfPriority);
                        final Long _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
                        final Long _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
                        final Long _tmpStartTime = _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime);
                        final Long _tmpEndTime = _cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime);
                        final String _tmpTimezoneId = _cursor.isNull(_cursorIndexOfTimezoneId) ? null : _cursor.getString(_cursorIndexOfTimezoneId);
                        final String _tmpNote = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        final Long _tmpShouldCreateChildDate = _cursor.isNull(_cursorIndexOfShouldCreateChildDate) ? null : _cursor.getLong(_cursorIndexOfShouldCreateChildDate);
                        _item = new Task(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * An empty list: the one type converter this class uses, stepConverter, is created here
     * instead of being supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
