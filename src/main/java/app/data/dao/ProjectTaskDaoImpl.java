/*
 * Maps projects and tasks between Room's SQLite tables and the Project and Task objects, and
 * carries the folder and repeat-child deletes and moves that go with them. Writes either go
 * through INSERT OR REPLACE adapters or build SQL with one placeholder per id. Reads map cursor
 * rows back into objects column by column. Suspending calls hand a Callable to CoroutinesRoom, or
 * a block to withTransaction, and the result comes back through the Continuation. The database,
 * both adapters, one reusable DELETE statement and the step converter are shared by all calls.
 * Four overrides run the superclass body inside one transaction through private helpers that call
 * super.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import com.ixnetra.ixtavio.data.local.convertors.ListTaskStepTypeConverter;
import com.ixnetra.ixtavio.data.local.entity.Project;
import com.ixnetra.ixtavio.data.local.entity.Task;
import com.ixnetra.ixtavio.data.local.entity.TaskStep;
import com.ixnetra.ixtavio.domain.dto.FolderDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Each override returns Object because a Kotlin suspend signature compiles to an extra
 * Continuation parameter. The returned value is either the result or the suspension marker that
 * Room's coroutine helpers produce.
 */
public final class ProjectTaskDaoImpl extends ProjectRepository {

    /**
     * One converter instance serves both the task write path (toJson) and the task read path
     * (fromString).
     */
    private final ListTaskStepTypeConverter converter = new ListTaskStepTypeConverter();
    /**
     * Every query, compiled statement and transaction in this class goes through this single
     * RoomDatabase. The adapters and the shared DELETE statement are bound to it in the
     * constructor.
     */
    private final RoomDatabase database;
    /**
     * Shared by updateProject and insertProjects. Because its SQL is INSERT OR REPLACE, both calls
     * add rows that are absent and overwrite a row that conflicts on a unique key.
     */
    private final EntityInsertionAdapter<Project> projectInsertionAdapter;
    /**
     * Used only by updateTask. Its bind() is the one write path that turns a Task's step list into
     * stored text through converter.
     */
    private final EntityInsertionAdapter<Task> taskInsertionAdapter;
    /**
     * Reused by clearAll through acquire() and release(), so the fixed DELETE text is compiled
     * once and shared between calls instead of being compiled on every call.
     */
    private final SharedSQLiteStatement clearProjectsStatement;


    /**
     * Only builds the adapters and the shared statement. Room compiles their SQL when each is
     * first acquired, not here, so constructing this object runs no SQL.
     */
    public ProjectTaskDaoImpl(final RoomDatabase database) {
        this.database = database;
        // createQuery() lists the eleven projects columns in exactly the order that bind() fills
        // slots 1 to 11. The read paths pass the same order to the Project constructor.
        projectInsertionAdapter = new EntityInsertionAdapter<Project>(database) {
            @Override
            public String createQuery() {
                // When a row conflicts with an existing one, SQLite deletes the old row before
                // inserting. The stored row then holds exactly these eleven values and keeps
                // nothing from the previous version.
                return "INSERT OR REPLACE INTO `projects` (`id`,`name`,`isCompleted`,`completedTime`,`startDate`,`endDate`,`createdTime`,`parentId`,`icon`,`priority`,`note`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // insert() calls this once per entity to fill the statement produced by createQuery()
            // before executing it.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final Project entity) {
                // Each index must match its column's position in the list returned by createQuery(), from 1
                // for id to 11 for note. A null field goes through bindNull; bindString takes String values, and
                // bindLong takes the Long, Integer and boolean-derived values.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getName());
                }
                // isCompleted is a primitive boolean, so it never takes the null branch. It is
                // stored as 1 or 0, and getProjects reads any nonzero value back as true.
                final int _tmp = entity.isCompleted() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (entity.getCompletedTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, entity.getCompletedTime());
                }
                if (entity.getStartDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, entity.getStartDate());
                }
                if (entity.getEndDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, entity.getEndDate());
                }
                // createdTime has no null branch, which matches the primitive long that
                // getProjects, getProject and observeProject pass to the Project constructor.
                stmt.bindLong(7, entity.getCreatedTime());
                if (entity.getParentId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getParentId());
                }
                if (entity.getIcon() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getIcon());
                }
                if (entity.getPriority() == null) {
                    stmt.bindNull(10);
                } else {
                    // The Integer priority widens to long for bindLong. The read paths get it back
                    // with getInt into an Integer, and a stored NULL comes back as null.
                    stmt.bindLong(10, entity.getPriority());
                }
                if (entity.getNote() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getNote());
                }
            }
        };
        // Follows the same pattern as the project adapter, over seventeen tasks columns. Slot 6 is
        // the exception: it is not a plain field but text produced from the step list.
        taskInsertionAdapter = new EntityInsertionAdapter<Task>(database) {
            @Override
            public String createQuery() {
                // The column order here is the slot order used in bind() below. getTasksForProject
                // passes the same order to the Task constructor.
                return "INSERT OR REPLACE INTO `tasks` (`id`,`name`,`isCompleted`,`completedTime`,`createdTime`,`steps`,`repeatType`,`favorite`,`parentId`,`priority`,`startDate`,`endDate`,`startTime`,`endTime`,`timezoneId`,`note`,`shouldCreateChildDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // insert() calls this for the single task handed to updateTask. Every one of the
            // seventeen slots is filled on each call.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final Task entity) {
                // Indices run from 1 for id to 17 for shouldCreateChildDate, in the column order
                // of createQuery(). Reordering either side without the other puts values into the wrong
                // columns.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getName());
                }
                // Stored as 1 or 0, like the project flag. getTasksForProject treats any nonzero
                // value as completed.
                final int _tmp = entity.isCompleted() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (entity.getCompletedTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, entity.getCompletedTime());
                }
                // Bound with no null check, matching the primitive long that getTasksForProject
                // reads back for this column.
                stmt.bindLong(5, entity.getCreatedTime());
                // toJson turns the steps list into the text stored in the steps column. When it
                // returns null, index 6 is bound with bindNull like any other null field.
                final String _tmp_1 = converter.toJson(entity.getSteps());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                // repeatType is a nullable Integer, and getTasksForProject reads it back with
                // getInt. A task without a repeat type keeps NULL rather than 0.
                if (entity.getRepeatType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, entity.getRepeatType());
                }
                // favorite is a primitive boolean stored as 1 or 0. The read path turns any
                // nonzero value back into true.
                final int _tmp_2 = entity.getFavorite() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                if (entity.getParentId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getParentId());
                }
                if (entity.getPriority() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, entity.getPriority());
                }
                if (entity.getStartDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, entity.getStartDate());
                }
                if (entity.getEndDate() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, entity.getEndDate());
                }
                // startTime and endTime (slots 13 and 14) are separate nullable columns from
                // startDate and endDate (slots 11 and 12). Swapping these indices would silently
                // exchange them.
                if (entity.getStartTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, entity.getEndTime());
                }
                if (entity.getTimezoneId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getTimezoneId());
                }
                if (entity.getNote() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getNote());
                }
                // The last slot, 17, is bound with bindLong and read back as a nullable Long in
                // getTasksForProject.
                if (entity.getShouldCreateChildDate() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, entity.getShouldCreateChildDate());
                }
            }
        };
        // The statement has no arguments, so clearAll binds nothing. The same compiled statement
        // serves every call.
        clearProjectsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause this removes every row in projects. Only that table is
                // named, so folders, tasks and repeat_child_tasks are not touched by this
                // statement itself.
                final String _query = "DELETE FROM projects";
                return _query;
            }
        };
    }

    /**
     * Collections.emptyList() returns a shared immutable list. A caller that tries to add to it
     * gets an UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }

    /**
     * Only the lambda in toggleProjectCompletion calls this, passing the continuation that
     * withTransaction hands that lambda. Calling super runs ProjectRepository's body. Calling the
     * override instead would open another withTransaction and come straight back here.
     */
    private Object runProjectTransaction(String projectId, Continuation $completion) {
        return super.toggleProjectCompletion(projectId, $completion);
    }

    /**
     * Only deleteFoldersAndContents calls this. It forwards the four id lists to the superclass
     * unchanged and in their original order.
     */
    private Object runFourListTransaction(List<String> folderIds, List<String> projectIds, List<String> taskIds, List<String> repeatChildIds, Continuation $completion) {
        // super is required here for the same reason: this.deleteFoldersAndContents would re-enter
        // the override that calls this helper.
        return super.deleteFoldersAndContents(folderIds, projectIds, taskIds, repeatChildIds, $completion);
    }

    /**
     * Called from the lambda in deleteTasksAndRepeatChildren. Both lists pass through untouched,
     * along with the transaction's continuation.
     */
    private Object runTwoListTransaction(List<String> taskIds, List<String> repeatChildIds, Continuation $completion) {
        // super is required; this.deleteTasksAndRepeatChildren would re-enter the override that
        // calls this helper.
        return super.deleteTasksAndRepeatChildren(taskIds, repeatChildIds, $completion);
    }

    /**
     * Only moveToFolder calls this. The two id lists and updatedFolder are forwarded exactly as
     * received.
     */
    private Object runFolderTransaction(List<String> folderIds, List<String> projectIds, FolderDto updatedFolder, Continuation $completion) {
        // super is required; this.moveToFolder would re-enter the override that calls this helper.
        return super.moveToFolder(folderIds, projectIds, updatedFolder, $completion);
    }

    /**
     * withTransaction commits only if the block completes normally. If the block throws, the
     * transaction is rolled back and the exception reaches the caller. Any of this class's queries
     * that the superclass body runs inside the block join that one transaction.
     */
    @Override
    public Object toggleProjectCompletion(final String projectId,
            Continuation<? super Unit> $completion) {
        // The lambda uses the continuation it is handed, not $completion, which goes to
        // withTransaction separately.
        return RoomDatabaseKt.withTransaction(database, (continuation) -> ProjectTaskDaoImpl.this.runProjectTransaction(projectId, continuation), $completion);
    }

    /**
     * Sets the same completion flag and time on every listed project. For example, ids ["p1","p2"]
     * build "UPDATE projects SET isCompleted=?, completedTime=? WHERE id IN (?,?)". Slot 1 gets 1
     * or 0, slot 2 gets completedTime or NULL, and slots 3 and 4 get the ids.
     */
    @Override
    public Object updateProjectsCompletion(final List<String> ids, final boolean completed,
            final Long completedTime, Continuation<? super Unit> $completion) {
        // The true argument marks this as a write, so Room runs the Callable on its transaction
        // path rather than as a plain read.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE projects SET isCompleted=");
                _stringBuilder.append("?");
                _stringBuilder.append(", completedTime=");
                _stringBuilder.append("?");
                _stringBuilder.append(" WHERE id IN (");
                final int _inputSize = ids.size();
                // appendPlaceholders writes one "?" per id, separated by commas; three ids give
                // "?,?,?". This count must equal the number of ids bound in the loop below.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The SQL text depends on the list size, so a fresh statement is compiled on each
                // call instead of reusing a shared one.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                // The two SET values take fixed slots 1 and 2, and the ids start at 3. Adding a
                // column to the SET clause means shifting every later index.
                int _argIndex = 1;
                final int _tmp = completed ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                if (completedTime == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, completedTime);
                }
                // Slot 3 is the first placeholder inside IN (...). With an empty ids list the loop
                // binds nothing, and no row id is matched against any value.
                _argIndex = 3;
                for (String _item : ids) {
                    // A null entry goes through bindNull instead of bindString but still uses one index, so later
                    // ids stay on the index the placeholder count expects.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is built and fully bound before beginTransaction(). setTransactionSuccessful() is reached only if executeUpdateDelete()
                // returns normally. endTransaction() sits in finally, so it runs whether executeUpdateDelete() succeeds or
                // throws.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes folder rows by id. For example, ids ["f1","f2"] give "DELETE FROM folders WHERE id
     * IN (?,?)" with the ids in slots 1 and 2. Only the folders table is named here.
     */
    @Override
    public Object deleteFolders(final List<String> ids,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM folders WHERE id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The statement is compiled per call, because the placeholder count changes with
                // the size of ids.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Same order as in updateProjectsCompletion: bind everything first, then beginTransaction(), executeUpdateDelete(),
                // setTransactionSuccessful(), with endTransaction() always run from finally.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes only the listed rows from projects. Tasks whose parentId names one of these projects
     * are not deleted by this statement.
     */
    @Override
    public Object deleteProjects(final List<String> ids,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM projects WHERE id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding finishes before beginTransaction(); setTransactionSuccessful() follows only a normal return from executeUpdateDelete(), and endTransaction()
                // runs from finally either way.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Works like deleteTasks, but on repeat_child_tasks. It is the second of the two deletes that
     * deleteTasksAndRepeatChildren's name refers to.
     */
    @Override
    public Object deleteRepeatChildren(final List<String> ids,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM repeat_child_tasks WHERE id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding finishes before beginTransaction(); setTransactionSuccessful() follows only a normal return from executeUpdateDelete(), and endTransaction()
                // runs from finally either way.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * The one delete that takes no ids. It uses the shared statement instead of building SQL,
     * which is why it has to acquire and release rather than compile.
     */
    @Override
    public Object clearAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement comes from clearProjectsStatement and is handed back with release() in
                // finally, after endTransaction(). It is returned whether executeUpdateDelete() succeeds or throws.
                final SupportSQLiteStatement _stmt = clearProjectsStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    clearProjectsStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Deletes tasks by id, following the same build-bind-transaction order as deleteProjects. Only
     * the tasks table is named in the SQL.
     */
    @Override
    public Object deleteTasks(final List<String> ids,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM tasks WHERE id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding finishes before beginTransaction(); setTransactionSuccessful() follows only a normal return from executeUpdateDelete(), and endTransaction()
                // runs from finally either way.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Runs the superclass body through runTwoListTransaction inside one Room transaction. Database
     * work that body does inside the block either commits together or is rolled back when the
     * block throws.
     */
    @Override
    public Object deleteTasksAndRepeatChildren(final List<String> taskIds, final List<String> repeatChildIds,
            Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (continuation) -> ProjectTaskDaoImpl.this.runTwoListTransaction(taskIds, repeatChildIds, continuation), $completion);
    }

    /**
     * Wraps the superclass body in one withTransaction through runFourListTransaction. The four
     * lists are only forwarded; this override builds no SQL of its own.
     */
    @Override
    public Object deleteFoldersAndContents(final List<String> folderIds, final List<String> projectIds,
            final List<String> taskIds, final List<String> repeatChildIds,
            Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (continuation) -> ProjectTaskDaoImpl.this.runFourListTransaction(folderIds, projectIds, taskIds, repeatChildIds, continuation), $completion);
    }

    /**
     * Returns every project as a list. An empty table gives an empty list, not null, because the
     * list is created before the loop.
     */
    @Override
    public Object getProjects(Continuation<? super List<Project>> $completion) {
        final String _sql = "SELECT * FROM projects";
        // Takes a pooled query object sized for zero arguments. It is acquired outside the
        // Callable and released in the Callable's finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag marks this as a read. The signal lets Room cancel the running query when
        // the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Project>>() {
            @Override
            public List<Project> call() {
                // The cursor is not copied, so rows are read straight from the query result while
                // the cursor stays open in the try block.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, and reused for
                    // every row. A column that is missing from the result throws immediately
                    // instead of yielding wrong data.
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
                    // getCount() sizes the list up front; for example, 12 rows allocate room for
                    // exactly 12 projects.
                    final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
                    // moveToNext() starts before the first row, so an empty cursor skips the loop
                    // entirely.
                    while (_cursor.moveToNext()) {
                        final Project _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsCompleted;
                        // The stored 1 or 0 from bind() becomes true or false here; any nonzero
                        // value counts as true.
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
                        _tmpIsCompleted = _tmp != 0;
                        final Long _tmpCompletedTime;
                        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
                            _tmpCompletedTime = null;
                        } else {
                            _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
                        }
                        final Long _tmpStartDate;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmpStartDate = null;
                        } else {
                            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        final Long _tmpEndDate;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmpEndDate = null;
                        } else {
                            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        // Read with no isNull check, because Project takes a primitive long here
                        // rather than a nullable Long.
                        final long _tmpCreatedTime;
                        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final Integer _tmpPriority;
                        if (_cursor.isNull(_cursorIndexOfPriority)) {
                            _tmpPriority = null;
                        } else {
                            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        }
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // The arguments follow the same eleven-column order as the insert SQL: id,
                        // name, isCompleted, completedTime, startDate, endDate, createdTime,
                        // parentId, icon, priority, note.
                        _item = new Project(_tmpId,_tmpName,_tmpIsCompleted,_tmpCompletedTime,_tmpStartDate,_tmpEndDate,_tmpCreatedTime,_tmpParentId,_tmpIcon,_tmpPriority,_tmpNote);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and _statement.release() is called in finally, so both happen
                    // even if mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the project with the given id, or null when no row matches. Only the first row of
     * the result is used.
     */
    @Override
    public Object getProject(final String id,
            Continuation<? super Project> $completion) {
        final String _sql = "SELECT * FROM projects WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The id is bound before the Callable is scheduled, so the query object carries its
        // argument when Room runs the Callable later.
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Project>() {
            @Override
            public Project call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final Project _result;
                    // moveToFirst() returns false when no row matched, which sends control to the
                    // null result below.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsCompleted;
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
                        _tmpIsCompleted = _tmp != 0;
                        final Long _tmpCompletedTime;
                        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
                            _tmpCompletedTime = null;
                        } else {
                            _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
                        }
                        final Long _tmpStartDate;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmpStartDate = null;
                        } else {
                            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        final Long _tmpEndDate;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmpEndDate = null;
                        } else {
                            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        final long _tmpCreatedTime;
                        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final Integer _tmpPriority;
                        if (_cursor.isNull(_cursorIndexOfPriority)) {
                            _tmpPriority = null;
                        } else {
                            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        }
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        _result = new Project(_tmpId,_tmpName,_tmpIsCompleted,_tmpCompletedTime,_tmpStartDate,_tmpEndDate,_tmpCreatedTime,_tmpParentId,_tmpIcon,_tmpPriority,_tmpNote);
                    } else {
                        // A missing project yields null rather than an exception, so callers have
                        // to handle the null.
                        _result = null;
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
     * Returns a Flow that re-reads the project each time Room reports a change to the projects
     * table. It emits null while no row has this id.
     */
    @Override
    public Flow<Project> observeProject(final String id) {
        final String _sql = "SELECT * FROM projects WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The table array names only projects. Writes to any row of that table re-run the
        // Callable, while writes to other tables do not.
        return CoroutinesRoom.createFlow(database, false, new String[] {
            "projects"
        }, new Callable<Project>() {
            @Override
            public Project call() {
                // Only the cursor is closed in this finally. The bound query object stays alive
                // because every re-run of this Callable uses it again.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final Project _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsCompleted;
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
                        _tmpIsCompleted = _tmp != 0;
                        final Long _tmpCompletedTime;
                        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
                            _tmpCompletedTime = null;
                        } else {
                            _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
                        }
                        final Long _tmpStartDate;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmpStartDate = null;
                        } else {
                            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        final Long _tmpEndDate;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmpEndDate = null;
                        } else {
                            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        final long _tmpCreatedTime;
                        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final Integer _tmpPriority;
                        if (_cursor.isNull(_cursorIndexOfPriority)) {
                            _tmpPriority = null;
                        } else {
                            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        }
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        _result = new Project(_tmpId,_tmpName,_tmpIsCompleted,_tmpCompletedTime,_tmpStartDate,_tmpEndDate,_tmpCreatedTime,_tmpParentId,_tmpIcon,_tmpPriority,_tmpNote);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query object is returned to the pool from finalize(), which the JVM may call
            // once this Callable is no longer reachable, rather than after each query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * COUNT(id) counts rows whose id is not NULL. An aggregate with no GROUP BY always returns one
     * row, so an empty table yields 0.
     */
    @Override
    public Object countProjects(
            Continuation<? super Long> $completion) {
        final String _sql = "SELECT COUNT(id) FROM projects";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Long>() {
            @Override
            public Long call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Long _result;
                    // The null branches cover a cursor with no row or a NULL value. For this query
                    // the single row holds a number.
                    if (_cursor.moveToFirst()) {
                        // The result has one unnamed aggregate column, so it is read by position 0
                        // instead of by name.
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getLong(0);
                        }
                    } else {
                        _result = null;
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
     * Returns the tasks whose parentId equals id. If id is null, the comparison "parentId = NULL"
     * is never true in SQL, so the list comes back empty.
     */
    @Override
    public Object getTasksForProject(final String id,
            Continuation<? super List<Task>> $completion) {
        // Only an exact parentId match is selected; tasks nested more deeply under this id are not
        // included.
        final String _sql = "SELECT * FROM tasks WHERE parentId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Task>>() {
            @Override
            public List<Task> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
                    final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
                    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
                    // steps holds the text that toJson wrote on insert, and it is turned back into
                    // a list further down.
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
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final boolean _tmpIsCompleted;
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
                        _tmpIsCompleted = _tmp != 0;
                        final Long _tmpCompletedTime;
                        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
                            _tmpCompletedTime = null;
                        } else {
                            _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
                        }
                        final long _tmpCreatedTime;
                        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmpSteps;
                        if (_cursor.isNull(_cursorIndexOfSteps)) {
                            _tmpSteps = null;
                        } else {
                            _tmpSteps = _cursor.getString(_cursorIndexOfSteps);
                        }
                        final List<TaskStep> _tmpStepsConverted;
                        // fromString is called even when the column was NULL, so the converter
                        // decides what a missing step list becomes.
                        _tmpStepsConverted = converter.fromString(_tmpSteps);
                        final Integer _tmpRepeatType;
                        if (_cursor.isNull(_cursorIndexOfRepeatType)) {
                            _tmpRepeatType = null;
                        } else {
                            _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
                        }
                        final boolean _tmpFavorite;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
                        // favorite is read back from the 1 or 0 stored by bind(); any nonzero
                        // value becomes true.
                        _tmpFavorite = _tmp_1 != 0;
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final Integer _tmpPriority;
                        if (_cursor.isNull(_cursorIndexOfPriority)) {
                            _tmpPriority = null;
                        } else {
                            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        }
                        final Long _tmpStartDate;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmpStartDate = null;
                        } else {
                            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        final Long _tmpEndDate;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmpEndDate = null;
                        } else {
                            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        final Long _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        final Long _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        }
                        final String _tmpTimezoneId;
                        if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
                            _tmpTimezoneId = null;
                        } else {
                            _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
                        }
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        final Long _tmpShouldCreateChildDate;
                        if (_cursor.isNull(_cursorIndexOfShouldCreateChildDate)) {
                            _tmpShouldCreateChildDate = null;
                        } else {
                            _tmpShouldCreateChildDate = _cursor.getLong(_cursorIndexOfShouldCreateChildDate);
                        }
                        // The argument order matches the seventeen-column insert order, with the
                        // converted step list in sixth place where the text sat.
                        _item = new Task(_tmpId,_tmpName,_tmpIsCompleted,_tmpCompletedTime,_tmpCreatedTime,_tmpStepsConverted,_tmpRepeatType,_tmpFavorite,_tmpParentId,_tmpPriority,_tmpStartDate,_tmpEndDate,_tmpStartTime,_tmpEndTime,_tmpTimezoneId,_tmpNote,_tmpShouldCreateChildDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and _statement.release() is called in finally, even if
                    // converting steps or any other column throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * No SQL is built here; the adapter supplies the statement and binds the project inside this
     * transaction. If insert throws, setTransactionSuccessful is skipped and the write is rolled
     * back.
     */
    @Override
    public Object updateProject(final Project project,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // The adapter used here is the one whose SQL is INSERT OR REPLACE (see its createQuery()
                    // above), not projectUpdateAdapter. A project whose id is not stored yet is
                    // added, and a stored one is overwritten in every column.
                    projectInsertionAdapter.insert(project);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * An empty list inserts nothing, and the transaction still commits with no change.
     */
    @Override
    public Object insertProjects(final List<Project> projects,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // The whole list is passed in one call between beginTransaction() and endTransaction(). If that call
                    // throws, setTransactionSuccessful() is skipped for the entire list, not just for the item that
                    // failed.
                    projectInsertionAdapter.insert(projects);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * The task goes through the same INSERT OR REPLACE as any insert, so its steps are turned into
     * text by converter in bind() before the row is written.
     */
    @Override
    public Object updateTask(final Task task,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    taskInsertionAdapter.insert(task);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Delegates to the superclass body through runFolderTransaction inside one withTransaction. A
     * throw anywhere in that body rolls back what the block wrote.
     */
    @Override
    public Object moveToFolder(final List<String> folderIds,
            final List<String> projectIds, final FolderDto updatedFolder,
            Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (continuation) -> ProjectTaskDaoImpl.this.runFolderTransaction(folderIds, projectIds, updatedFolder, continuation), $completion);
    }

    /**
     * Gives every listed folder the same parent. For example, ids ["a","b"] give "UPDATE folders
     * SET parentId=? WHERE id IN (?,?)", with parentId in slot 1 and the ids in slots 2 and 3.
     */
    @Override
    public Object moveFolders(final List<String> ids, final String parentId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE folders SET parentId=");
                _stringBuilder.append("?");
                _stringBuilder.append(" WHERE id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                // A null parentId is bound as NULL, so the folders end up with no parent rather
                // than being skipped.
                if (parentId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, parentId);
                }
                // The ids start at slot 2 because slot 1 is taken by the single SET value.
                _argIndex = 2;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding finishes before beginTransaction(); setTransactionSuccessful() follows only a normal return from executeUpdateDelete(), and endTransaction()
                // runs from finally either way.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Same as moveFolders but on the projects table. It sets parentId on every listed project, and
     * NULL when parentId is null.
     */
    @Override
    public Object moveProjects(final List<String> ids, final String parentId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE projects SET parentId=");
                _stringBuilder.append("?");
                _stringBuilder.append(" WHERE id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                if (parentId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, parentId);
                }
                // Slot 1 holds the new parent, so the first id takes slot 2. Two ids fill slots 2
                // and 3, matching the two placeholders.
                _argIndex = 2;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding finishes before beginTransaction(); setTransactionSuccessful() follows only a normal return from executeUpdateDelete(), and endTransaction()
                // runs from finally either way.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
