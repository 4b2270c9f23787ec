/*
 * Stores and reads tasks and repeat_child_tasks rows for coroutine callers, turning Task,
 * RepeatChildTask and TaskDto objects into bound statements and turning cursors back into objects.
 * Single-row and list upserts go through two insertion adapters. Fixed-text updates and deletes
 * use shared statements that are acquired and released on each call, and list-driven updates build
 * SQL with one placeholder per item. Compound operations run an inherited TaskRepository body
 * inside RoomDatabaseKt.withTransaction. Reads either run once under CoroutinesRoom.execute and
 * release their query in finally, or run as Flows that query again whenever an observed table
 * changes; among the reads, only findTaskDtosInRange runs directly on the caller's thread.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import kotlin.Unit;

import com.ixnetra.ixtavio.data.local.convertors.ListTaskStepTypeConverter;
import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask;
import com.ixnetra.ixtavio.data.local.entity.Task;
import com.ixnetra.ixtavio.data.local.entity.TaskStep;
import com.ixnetra.ixtavio.domain.dto.TaskDto;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the tasks and repeat_child_tasks tables. Every write runs executeUpdateDelete() or an adapter call
 * between beginTransaction() and a finally-held endTransaction(), and setTransactionSuccessful() is reached only when the write returned without
 * throwing. Reads either return a one-shot result through CoroutinesRoom.execute or keep their statement for
 * repeated runs through CoroutinesRoom.createFlow.
 */
public final class TaskDao extends TaskRepository {

    /**
     * A single converter instance serves both directions. toJson turns steps into the stored
     * String on write, and fromString turns the column back into a list on read.
     */
    private final ListTaskStepTypeConverter stepConverter = new ListTaskStepTypeConverter();
    /**
     * Every adapter and shared statement is built against this handle in the constructor.
     * CoroutinesRoom.execute and createFlow receive it to run their callables, and each write
     * brackets its statement with this handle's beginTransaction and endTransaction.
     */
    private final RoomDatabase database;
    /**
     * Serves upsertTask and upsertTasks. Its SQL is INSERT OR REPLACE, so a row that conflicts
     * with an existing key replaces the old row instead of aborting the insert. One call therefore
     * covers both a first write and a full overwrite of every column.
     */
    private final EntityInsertionAdapter<Task> taskInsertionAdapter;
    /**
     * Serves upsertRepeatChild and upsertRepeatChildren with the same REPLACE conflict rule over
     * the 19 columns of repeat_child_tasks. A child written again under a conflicting key
     * therefore overwrites the whole stored row, count and repeatParentId included.
     */
    private final EntityInsertionAdapter<RepeatChildTask> repeatChildTaskInsertionAdapter;
    /**
     * Each SharedSQLiteStatement field holds one fixed SQL text from its createQuery(). The
     * methods that use one call acquire(), bind every placeholder, run it inside a transaction and
     * give it back with release() in finally, so the compiled statement can serve later calls
     * instead of being compiled again each time.
     */
    private final SharedSQLiteStatement deleteAllTasksStatement;
    /**
     * Backs deleteTaskById. Its single placeholder takes the tasks id.
     */
    private final SharedSQLiteStatement deleteTaskByIdStatement;
    private final SharedSQLiteStatement deleteRepeatChildTasksByParentStatement;
    /**
     * Backs updateRepeatChildrenFields. Its four slots are bound in the order the SET list and
     * then the WHERE clause name them.
     */
    private final SharedSQLiteStatement updateRepeatChildTasksParentStatement;
    private final SharedSQLiteStatement updateTaskFavoriteStatement;
    private final SharedSQLiteStatement updateRepeatChildFavoriteStatement;
    /**
     * Backs deleteRepeatChildrenFromCount. Its WHERE clause names only count, so one run reaches
     * the children of every repeat parent at once.
     */
    private final SharedSQLiteStatement deleteRepeatChildTasksAfterCountStatement;
    /**
     * Backs deleteRepeatChildrenFrom. It trims the children of a single repeat parent, whereas the
     * field above has no repeatParentId test and so reaches children of every parent.
     */
    private final SharedSQLiteStatement deleteRepeatChildrenFromStatement;
    /**
     * Backs updateTaskTimes. Only the four date and time columns change. Name, completion, steps
     * and the other columns of the matched row keep their stored values.
     */
    private final SharedSQLiteStatement updateTaskDatesStatement;

    /**
     * Only wires objects together: each adapter and statement keeps its SQL text and the database
     * handle, and no SQL runs here. Queries run later, when a method calls insert or acquire on
     * one of these objects.
     */
    public TaskDao(RoomDatabase __db) {
        this.database = __db;
        // Maps Task fields to tasks columns. Both insert(task) and insert(list) call bind() once
        // per entity on the statement built from createQuery(), so each entity is bound from a
        // clean set of slots.
        this.taskInsertionAdapter = new EntityInsertionAdapter<Task>(__db) {

            // Placeholder indexes 1 to 17 follow the column list in createQuery() exactly, so moving a
            // column there means renumbering here. isCompleted, favorite and createdTime are
            // primitives and always take the bindLong path. Every other field takes bindNull when it is null and
            // bindString or bindLong otherwise.
            @Override
            protected void bind(SupportSQLiteStatement statement, Task entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, entity.getName());
                }
                // isCompleted is written as 1 or 0. The completion update methods write the same
                // encoding, and getNextRepeatChild and getNextRepeatChildren filter with
                // isCompleted=0, so a different encoding here would break those filters.
                final int _tmp = entity.isCompleted() ? 1 : 0;
                statement.bindLong(3, _tmp);
                // A null completedTime stores SQL NULL rather than 0. The readers map NULL back to
                // null through their isNull checks, so the two cases stay distinct after a round
                // trip.
                if (entity.getCompletedTime() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindLong(4, entity.getCompletedTime());
                }
                statement.bindLong(5, entity.getCreatedTime());
                // steps is stored as the String the converter returns. A null from the converter
                // is bound with bindNull like any other null column.
                final String _tmp_1 = TaskDao.this.stepConverter.toJson(entity.getSteps());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, _tmp_1);
                }
                // A null repeatType is stored as NULL. findTaskDtosInRange considers only rows
                // whose repeatType is NULL, so a task written with any repeatType value drops out
                // of that range search.
                if (entity.getRepeatType() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindLong(7, entity.getRepeatType());
                }
                // favorite is written as exactly 1 for true. observeFavoriteTaskDtos filters with
                // favorite = 1, which matches only because this path never writes another non-zero
                // value.
                final int _tmp_2 = entity.getFavorite() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                // A NULL parentId puts the task among the rows that observeTaskDtosWithoutProject
                // lists. A non-null value puts it under observeTaskDtosByParent for that id
                // instead.
                if (entity.getParentId() == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindString(9, entity.getParentId());
                }
                // A null priority is stored as NULL. observeTaskDtosByPriority compares priority=?
                // against an int, so such a row shows up under no priority at all.
                if (entity.getPriority() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindLong(10, entity.getPriority());
                }
                // startDate and endDate here, and startTime and endTime at 13 and 14, are written
                // as separate nullable longs. findTaskDtosInRange applies its time test when both
                // times are set, and falls back to the date pair only when a time is missing.
                if (entity.getStartDate() == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindLong(11, entity.getStartDate());
                }
                if (entity.getEndDate() == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindLong(12, entity.getEndDate());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindLong(13, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindLong(14, entity.getEndTime());
                }
                // timezoneId is bound at 15, after the time columns, whereas the DTO queries
                // select it before startTime. The adapter order follows createQuery() here, not
                // those SELECT lists.
                if (entity.getTimezoneId() == null) {
                    statement.bindNull(15);
                }
                else {
                    statement.bindString(15, entity.getTimezoneId());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindString(16, entity.getNote());
                }
                // shouldCreateChildDate is the last tasks column, at slot 17. The child adapter
                // binds the same 17 slots and then appends its own two columns right after this
                // one.
                if (entity.getShouldCreateChildDate() == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindLong(17, entity.getShouldCreateChildDate());
                }
            }

            @Override
            public String createQuery() {
                // There are 17 placeholders here and 17 bind calls above. Adding a column means
                // changing the column list, the VALUES list and bind() together; otherwise later
                // binds shift onto the wrong columns.
                return "INSERT OR REPLACE INTO `tasks` (`id`,`name`,`isCompleted`,`completedTime`,`createdTime`,`steps`,`repeatType`,`favorite`,`parentId`,`priority`,`startDate`,`endDate`,`startTime`,`endTime`,`timezoneId`,`note`,`shouldCreateChildDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Writes a RepeatChildTask to repeat_child_tasks. The first 17 slots mirror the tasks
        // binding, and the same stepConverter instance serializes its steps.
        this.repeatChildTaskInsertionAdapter = new EntityInsertionAdapter<RepeatChildTask>(__db) {

            // Slots 1 to 17 use the same layout as the tasks adapter, followed by repeatParentId
            // at 18 and count at 19. count is a primitive and always takes bindLong.
            @Override
            protected void bind(SupportSQLiteStatement statement, RepeatChildTask entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, entity.getName());
                }
                final int _tmp = entity.isCompleted() ? 1 : 0;
                statement.bindLong(3, _tmp);
                if (entity.getCompletedTime() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindLong(4, entity.getCompletedTime());
                }
                statement.bindLong(5, entity.getCreatedTime());
                // Steps are serialized with the same toJson call used for tasks, so child rows and
                // task rows are read back through one fromString.
                final String _tmp_1 = TaskDao.this.stepConverter.toJson(entity.getSteps());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, _tmp_1);
                }
                if (entity.getRepeatType() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindLong(7, entity.getRepeatType());
                }
                final int _tmp_2 = entity.getFavorite() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                if (entity.getParentId() == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindString(9, entity.getParentId());
                }
                if (entity.getPriority() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindLong(10, entity.getPriority());
                }
                if (entity.getStartDate() == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindLong(11, entity.getStartDate());
                }
                if (entity.getEndDate() == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindLong(12, entity.getEndDate());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindLong(13, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindLong(14, entity.getEndTime());
                }
                if (entity.getTimezoneId() == null) {
                    statement.bindNull(15);
                }
                else {
                    statement.bindString(15, entity.getTimezoneId());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindString(16, entity.getNote());
                }
                if (entity.getShouldCreateChildDate() == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindLong(17, entity.getShouldCreateChildDate());
                }
                // repeatParentId links a child to its repeat parent. The deletes, updates and
                // selects below that filter on this column use = or IN, and NULL never matches
                // either test, so a child stored with NULL here is not reached by them.
                if (entity.getRepeatParentId() == null) {
                    statement.bindNull(18);
                }
                else {
                    statement.bindString(18, entity.getRepeatParentId());
                }
                // The two count-based deletes remove every child whose count is at or above the
                // value they are given. The value written here therefore decides which of those
                // deletes reach this child.
                statement.bindLong(19, entity.getCount());
            }

            @Override
            public String createQuery() {
                // Two more placeholders than the tasks insert, matching slots 18 and 19 bound
                // above.
                return "INSERT OR REPLACE INTO `repeat_child_tasks` (`id`,`name`,`isCompleted`,`completedTime`,`createdTime`,`steps`,`repeatType`,`favorite`,`parentId`,`priority`,`startDate`,`endDate`,`startTime`,`endTime`,`timezoneId`,`note`,`shouldCreateChildDate`,`repeatParentId`,`count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAllTasksStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                // With no WHERE clause every row of tasks goes. repeat_child_tasks is a separate
                // table, and this statement leaves it as it is.
                return "DELETE FROM tasks";
            }
        };
        this.deleteTaskByIdStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                // An id bound as NULL matches no row, because id=NULL is never true in SQL.
                // deleteTaskById with a null id therefore deletes nothing.
                return "DELETE FROM tasks WHERE id=?";
            }
        };
        this.deleteRepeatChildTasksByParentStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                // deleteTaskRepeats and deleteRepeatChildrenOf both use this statement. Each call
                // removes every child row with the given repeatParentId.
                return "DELETE FROM repeat_child_tasks WHERE repeatParentId=?";
            }
        };
        this.updateRepeatChildTasksParentStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                // updateRepeatChildrenFields is the only user. It changes child rows keyed by repeatParentId
                // and never touches rows in tasks.
                return "UPDATE repeat_child_tasks SET parentId=?, priority=?, favorite=? WHERE repeatParentId=?";
            }
        };
        this.updateTaskFavoriteStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "UPDATE tasks SET favorite=? WHERE id=?";
            }
        };
        this.updateRepeatChildFavoriteStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "UPDATE repeat_child_tasks SET favorite=? WHERE repeatParentId=?";
            }
        };
        this.deleteRepeatChildrenFromStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                // Worked example: parent P has children with count 1, 2, 3 and 4. Binding P and 3
                // deletes the rows with count 3 and 4 and keeps 1 and 2, and children of other
                // parents are untouched.
                return "DELETE FROM repeat_child_tasks WHERE repeatParentId = ? AND count >= ?";
            }
        };
        this.deleteRepeatChildTasksAfterCountStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                // Same cutoff as the statement above, without the parent filter. Binding 3 drops
                // every child with count 3 or more under any repeat parent.
                return "DELETE FROM repeat_child_tasks WHERE count>=?";
            }
        };
        this.updateTaskDatesStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                // Slots 1 to 4 take the new values in SET order and slot 5 takes the id.
                // updateTaskTimes binds them in exactly that order.
                return "UPDATE tasks SET startDate=?, endDate=?, startTime=?, endTime=? WHERE id=?";
            }
        };
    }

    /**
     * Returns an empty list, so no converter classes are asked for from outside. stepConverter is
     * created by this class in its field initializer.
     */
    public static List<Class<?>> getRequiredTypeConverters() {
        return Collections.emptyList();
    }

    /**
     * Calls the TaskRepository body directly. The updateCompletion override in this class routes
     * through this method, so calling this.updateCompletion here instead of super.updateCompletion
     * would re-enter the override and recurse without end. The same rule holds for every private
     * method below that calls super.
     */
    private Object updateCompletionInternal(List taskDtos, boolean completed, Continuation continuation) {
        return super.updateCompletion(taskDtos, completed, continuation);
    }

    /**
     * Runs the inherited removeTask body. The removeTask override calls this from inside
     * withTransaction, so everything that body does commits or rolls back as one unit.
     */
    private Object deleteTaskAndChildrenInternal(String taskId, Continuation continuation) {
        return super.removeTask(taskId, continuation);
    }

    /**
     * Runs the inherited insertTask body. The insertTask override reaches it through
     * withTransaction.
     */
    private Object upsertTaskInternal(Task task, Continuation continuation) {
        return super.insertTask(task, continuation);
    }

    /**
     * Runs the inherited insertTaskWithRepeats body with the same task and list, so whatever that
     * body writes falls into the single transaction that insertTaskWithRepeats opens.
     */
    private Object upsertTaskWithChildrenInternal(Task task, List repeatChildTasks, Continuation continuation) {
        return super.insertTaskWithRepeats(task, repeatChildTasks, continuation);
    }

    /**
     * Runs the inherited moveTasks body for the given ids and target parentId, inside the
     * transaction that the moveTasks override opens.
     */
    private Object reparentTasksInternal(List ids, String parentId, Continuation continuation) {
        return super.moveTasks(ids, parentId, continuation);
    }

    /**
     * Runs the inherited updateTask body with all five values passed through unchanged. The
     * updateTask override calls it inside withTransaction.
     */
    private Object updateTaskAndRepeatChildInternal(String oldParentId, Integer newPriority, boolean newFavorite, Task newTask, RepeatChildTask repeatChildTask, Continuation continuation) {
        return super.updateTask(oldParentId, newPriority, newFavorite, newTask, repeatChildTask, continuation);
    }

    /**
     * Reached from updateTaskWithRepeats. repeatId stays a long here, whereas
     * updateRepeatChildrenFields takes its repeatId as a String.
     */
    private Object updateTaskWithRepeatChildrenInternal(String oldParentId, Integer newPriority, boolean newFavorite, Task newTask, long repeatId, List repeatChildTasks, Continuation continuation) {
        return super.updateTaskWithRepeats(oldParentId, newPriority, newFavorite, newTask, repeatId, repeatChildTasks, continuation);
    }

    /**
     * Emits the current list when collected, and again after each change that the invalidation
     * tracker reports for tasks. The rows are those with no parent, ordered by createdTime from
     * oldest.
     */
    @Override
    public Flow<List<TaskDto>> observeTaskDtosWithoutProject() {
        // Positions are fixed by this SELECT list and read by index below. parentName is the
        // literal NULL at 9, and timezoneId sits at 13 before startTime at 14 and endTime at 15,
        // which differs from the order the insert adapters use.
        final String _sql = "SELECT id as id, name as name, isCompleted as isCompleted, completedTime as completedTime, createdTime as createdTime, steps as steps, repeatType as repeatType, favorite as favorite, parentId as parentId, NULL as parentName, priority as priority, startDate as startDate, endDate as endDate, timezoneId as timezoneId, startTime as startTime, endTime as endTime, note as note, shouldCreateChildDate as shouldCreateChildDate FROM tasks WHERE parentId is NULL ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only tasks is listed as an observed table, so writes to repeat_child_tasks never trigger
        // a new emission of this flow.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"tasks"}, new Callable<List<TaskDto>>() {

            @Override
            public List<TaskDto> call() {
                // A new cursor is opened on every run of call(), while _statement stays the same
                // for the whole life of the flow.
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    // The list is sized from the cursor's row count. An empty result gives an
                    // empty list, not null.
                    final List<TaskDto> _result = new ArrayList<TaskDto>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each index must match the column's position in _sql. Reordering the
                        // SELECT without renumbering these reads would put values into the wrong
                        // fields.
                        final String _tmpId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        final boolean _tmpIsCompleted = _cursor.getInt(2) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(3) ? null : _cursor.getLong(3);
                        // createdTime is read as a nullable Long here because TaskDto takes a
                        // Long. getAllTasks reads the same column as a primitive long for Task.
                        final Long _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getLong(4);
                        final String _tmp_1 = _cursor.isNull(5) ? null : _cursor.getString(5);
                        // A NULL steps column reaches fromString as null, and the converter
                        // decides which list comes back.
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
                        final Integer _tmpRepeatType = _cursor.isNull(6) ? null : _cursor.getInt(6);
                        final boolean _tmpFavorite = _cursor.getInt(7) != 0;
                        final String _tmpParentId = _cursor.isNull(8) ? null : _cursor.getString(8);
                        // Always null, because the query selects the literal NULL as parentName.
                        final String _tmpParentName = _cursor.isNull(9) ? null : _cursor.getString(9);
                        final Integer _tmpPriority = _cursor.isNull(10) ? null : _cursor.getInt(10);
                        final Long _tmpStartDate = _cursor.isNull(11) ? null : _cursor.getLong(11);
                        final Long _tmpEndDate = _cursor.isNull(12) ? null : _cursor.getLong(12);
                        final String _tmpTimezoneId = _cursor.isNull(13) ? null : _cursor.getString(13);
                        final Long _tmpStartTime = _cursor.isNull(14) ? null : _cursor.getLong(14);
                        final Long _tmpEndTime = _cursor.isNull(15) ? null : _cursor.getLong(15);
                        final String _tmpNote = _cursor.isNull(16) ? null : _cursor.getString(16);
                        final Long _tmpShouldCreateChildDate = _cursor.isNull(17) ? null : _cursor.getLong(17);
                        // The constructor takes startTime and endTime before timezoneId, the
                        // reverse of their cursor positions. Its last argument is passed as null.
                        _result.add(new TaskDto(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpParentName, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, null));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is released once the observing callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object upsertRepeatChild(final RepeatChildTask repeatChildTask, final Continuation<? super Unit> $completion) {
        // inTransaction is true here. The callable itself opens a transaction around the adapter
        // insert, and execute suspends the caller until that callable returns.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                // endTransaction() sits in finally, so it runs on success and on exception. setTransactionSuccessful() is the last
                // step inside try, so a throw from the adapter skips it.
                TaskDao.this.database.beginTransaction();
                try {
                    // A single entity goes through the adapter's insert, which binds it with
                    // bind() above and runs the REPLACE insert once.
                    TaskDao.this.repeatChildTaskInsertionAdapter.insert(repeatChildTask);
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertTask(final Task task, final Continuation<? super Unit> $completion) {
        // Same bracket as upsertRepeatChild, writing one Task through taskInsertionAdapter.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                TaskDao.this.database.beginTransaction();
                try {
                    TaskDao.this.taskInsertionAdapter.insert(task);
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertTasks(final List<Task> tasks, final Continuation<? super Unit> $completion) {
        // If any element of the list throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back the rows already written from the same list. Callers therefore
        // see all of the list stored or none of it.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                TaskDao.this.database.beginTransaction();
                try {
                    // The whole list goes through one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket rather than one per
                    // element. beginTransaction() and endTransaction() still run for an empty list.
                    TaskDao.this.taskInsertionAdapter.insert(tasks);
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertRepeatChildren(final List<RepeatChildTask> tasks, final Continuation<? super Unit> $completion) {
        // Child rows follow the same all-or-nothing rule as upsertTasks: a failure on any element
        // rolls back the earlier elements from the same list.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                TaskDao.this.database.beginTransaction();
                try {
                    TaskDao.this.repeatChildTaskInsertionAdapter.insert(tasks);
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertTask(final Task task, final Continuation<? super Unit> $completion) {
        // The inherited insertTask body runs inside withTransaction with this database. The lambda receives
        // the continuation that withTransaction supplies, not $completion.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> upsertTaskInternal(task, __cont), $completion);
    }

    @Override
    public Object insertTaskWithRepeats(final Task task, final List<RepeatChildTask> repeatChildTasks, final Continuation<? super Unit> $completion) {
        // Same pattern as insertTask. The lambda forwards the continuation that withTransaction
        // hands it, so the inherited body suspends inside the transaction scope.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> upsertTaskWithChildrenInternal(task, repeatChildTasks, __cont), $completion);
    }

    @Override
    public Flow<List<TaskDto>> observeFirstTaskDtos() {
        // LIMIT 1 with no ORDER BY, so the list holds at most one row. This query does not fix
        // which row SQLite returns, and an empty table gives an empty list.
        final String _sql = "SELECT id as id, name as name, isCompleted as isCompleted, completedTime as completedTime, createdTime as createdTime, steps as steps, repeatType as repeatType, favorite as favorite, parentId as parentId, NULL as parentName, priority as priority, startDate as startDate, endDate as endDate, timezoneId as timezoneId, startTime as startTime, endTime as endTime, note as note, shouldCreateChildDate as shouldCreateChildDate FROM tasks LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Like the other flows, it runs again on each tasks change, so after writes the emitted
        // one-element list can switch to a different row.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"tasks"}, new Callable<List<TaskDto>>() {

            @Override
            public List<TaskDto> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    final List<TaskDto> _result = new ArrayList<TaskDto>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        final boolean _tmpIsCompleted = _cursor.getInt(2) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(3) ? null : _cursor.getLong(3);
                        final Long _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getLong(4);
                        final String _tmp_1 = _cursor.isNull(5) ? null : _cursor.getString(5);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
                        final Integer _tmpRepeatType = _cursor.isNull(6) ? null : _cursor.getInt(6);
                        final boolean _tmpFavorite = _cursor.getInt(7) != 0;
                        final String _tmpParentId = _cursor.isNull(8) ? null : _cursor.getString(8);
                        final String _tmpParentName = _cursor.isNull(9) ? null : _cursor.getString(9);
                        final Integer _tmpPriority = _cursor.isNull(10) ? null : _cursor.getInt(10);
                        final Long _tmpStartDate = _cursor.isNull(11) ? null : _cursor.getLong(11);
                        final Long _tmpEndDate = _cursor.isNull(12) ? null : _cursor.getLong(12);
                        final String _tmpTimezoneId = _cursor.isNull(13) ? null : _cursor.getString(13);
                        final Long _tmpStartTime = _cursor.isNull(14) ? null : _cursor.getLong(14);
                        final Long _tmpEndTime = _cursor.isNull(15) ? null : _cursor.getLong(15);
                        final String _tmpNote = _cursor.isNull(16) ? null : _cursor.getString(16);
                        final Long _tmpShouldCreateChildDate = _cursor.isNull(17) ? null : _cursor.getLong(17);
                        _result.add(new TaskDto(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpParentName, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, null));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // call() can run many times on the same _statement, so its finally touches only the
            // cursor. The release() call is deferred until the Callable is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object moveTasks(final List<String> ids, final String parentId, final Continuation<? super Unit> $completion) {
        // The whole inherited moveTasks body runs in one transaction. If it throws,
        // withTransaction rolls back everything it wrote before the throw.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> reparentTasksInternal(ids, parentId, __cont), $completion);
    }

    @Override
    public Object updateTaskWithRepeats(final String oldParentId, final Integer newPriority, final boolean newFavorite, final Task newTask, final long repeatId, final List<RepeatChildTask> repeatChildTasks,
            final Continuation<? super Unit> $completion) {
        // All seven values pass through unchanged. As with the other withTransaction wrappers, an
        // exception from the inherited body undoes its earlier writes.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> updateTaskWithRepeatChildrenInternal(oldParentId, newPriority, newFavorite, newTask, repeatId, repeatChildTasks, __cont), $completion);
    }

    @Override
    public Object updateTask(final String oldParentId, final Integer newPriority, final boolean newFavorite, final Task newTask, final RepeatChildTask repeatChildTask, final Continuation<? super Unit> $completion) {
        // The lambda receives the same five values plus the continuation supplied by
        // withTransaction. The work commits only if the inherited updateTask body returns
        // normally.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> updateTaskAndRepeatChildInternal(oldParentId, newPriority, newFavorite, newTask, repeatChildTask, __cont), $completion);
    }

    @Override
    public Object updateTasksParent(final List<String> fromIds, final String newParentId,
            final Continuation<? super Unit> $completion) {
        // The SQL is built inside call() because its placeholder count depends on fromIds. A
        // shared statement with fixed text cannot serve a varying number of ids.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE tasks SET parentId=");
                _stringBuilder.append("?");
                _stringBuilder.append(" WHERE id IN (");
                final int _inputSize = fromIds.size();
                // Worked example: fromIds of size 3 gives UPDATE tasks SET parentId=? WHERE id IN
                // (?,?,?), with newParentId at slot 1 and the ids at slots 2, 3 and 4. An empty
                // list gives IN (), which SQLite accepts and which matches no rows.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // A new statement is compiled on each call, since the text changes with the list
                // size.
                final SupportSQLiteStatement _stmt = TaskDao.this.database.compileStatement(_sql);
                int _argIndex = 1;
                // All binding happens before beginTransaction(), so only executeUpdateDelete() sits between beginTransaction() and setTransactionSuccessful().
                if (newParentId == null) {
                    // A null newParentId writes NULL, which moves the matched tasks into the set
                    // that observeTaskDtosWithoutProject returns.
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindString(_argIndex, newParentId);
                }
                _argIndex = 2;
                for (final String _item : fromIds) {
                    // A null entry in fromIds is bound as NULL. IN never matches NULL, so that
                    // entry updates no row, while the other ids still apply.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    }
                    else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                TaskDao.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of changed rows, and this method
                    // drops it. Callers cannot tell from the result whether any id matched.
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateRepeatChildrenParent(final List<String> fromIds, final String newParentId,
            final Continuation<? super Unit> $completion) {
        // Same construction as updateTasksParent, but the IN list matches repeatParentId rather
        // than id. Each entry in fromIds names a repeat parent, and all of that parent's children
        // get the new parentId.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE repeat_child_tasks SET parentId=");
                _stringBuilder.append("?");
                _stringBuilder.append(" WHERE repeatParentId IN (");
                final int _inputSize = fromIds.size();
                // Example: fromIds [A, B] builds UPDATE repeat_child_tasks SET parentId=? WHERE
                // repeatParentId IN (?,?). Every child whose repeatParentId is A or B then takes
                // the value bound at slot 1.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = TaskDao.this.database.compileStatement(_sql);
                int _argIndex = 1;
                if (newParentId == null) {
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindString(_argIndex, newParentId);
                }
                _argIndex = 2;
                for (final String _item : fromIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    }
                    else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Touches repeat_child_tasks only. Slots are 1 parentId, 2 priority, 3 favorite as 1 or 0, and
     * 4 repeatId. A null parentId or priority is bound with bindNull.
     */
    @Override
    public Object updateRepeatChildrenFields(final String parentId, final Integer priority,
            final boolean favorite, final String repeatId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                // The statement comes from a shared field. release(_stmt) in finally, after
                // endTransaction(), hands it back on every path, keeping each acquire() paired with one
                // release().
                final SupportSQLiteStatement _stmt = TaskDao.this.updateRepeatChildTasksParentStatement.acquire();
                int _argIndex = 1;
                // A null parentId writes NULL into the children's parentId column instead of
                // leaving the column unchanged. This method offers no way to skip a column.
                if (parentId == null) {
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindString(_argIndex, parentId);
                }
                _argIndex = 2;
                if (priority == null) {
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindLong(_argIndex, priority);
                }
                _argIndex = 3;
                // The flag becomes 1 or 0, the same encoding the insert adapters use for favorite.
                final int _tmp = favorite ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 4;
                // A null repeatId binds NULL at slot 4. repeatParentId=NULL matches nothing, so
                // the call then changes no rows.
                if (repeatId == null) {
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindString(_argIndex, repeatId);
                }
                TaskDao.this.database.beginTransaction();
                try {
                    // The row count from executeUpdateDelete is discarded, as in the other update
                    // methods.
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                    TaskDao.this.updateRepeatChildTasksParentStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateRepeatChildrenCompletion(final List<String> ids, final boolean isCompleted, final Long completedTime,
            final Continuation<? super Unit> $completion) {
        // One call marks a batch of child rows done or not done, and sets or clears their
        // completedTime in the same UPDATE.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                // Writes to repeat_child_tasks and matches child rows by their own id.
                // updateTasksCompletion runs the same update against tasks.
                _stringBuilder.append("UPDATE repeat_child_tasks SET isCompleted=");
                _stringBuilder.append("?");
                _stringBuilder.append(", completedTime=");
                _stringBuilder.append("?");
                _stringBuilder.append(" WHERE id IN (");
                final int _inputSize = ids.size();
                // Example: ids [x, y] gives UPDATE repeat_child_tasks SET isCompleted=?,
                // completedTime=? WHERE id IN (?,?). Slot 1 holds 1 or 0, slot 2 the time or NULL,
                // and x and y go to slots 3 and 4.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = TaskDao.this.database.compileStatement(_sql);
                final int _tmp = isCompleted ? 1 : 0;
                _stmt.bindLong(1, _tmp);
                // A null completedTime stores NULL in every matched row, replacing any earlier
                // time.
                if (completedTime == null) {
                    _stmt.bindNull(2);
                }
                else {
                    _stmt.bindLong(2, completedTime);
                }
                // Ids start at slot 3 because two fixed slots come first. _argIndex ends one past
                // the last id, at 3 plus ids.size().
                int _argIndex = 3;
                for (final String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    }
                    else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateCompletion(final List<TaskDto> tasks, final boolean completed, final Continuation<? super Unit> $completion) {
        // Passes the DTO list and the flag through to the inherited body. Any writes that body
        // makes commit together or not at all.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> updateCompletionInternal(tasks, completed, __cont), $completion);
    }

    @Override
    public Object updateTasksCompletion(final List<String> ids, final boolean isCompleted, final Long completedTime,
            final Continuation<? super Unit> $completion) {
        // Works on tasks rows only. Repeat children are changed through
        // updateRepeatChildrenCompletion with their own ids.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                // Same shape and slot layout as updateRepeatChildrenCompletion, applied to tasks rows by id.
                _stringBuilder.append("UPDATE tasks SET isCompleted=");
                _stringBuilder.append("?");
                _stringBuilder.append(", completedTime=");
                _stringBuilder.append("?");
                _stringBuilder.append(" WHERE id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = TaskDao.this.database.compileStatement(_sql);
                final int _tmp = isCompleted ? 1 : 0;
                _stmt.bindLong(1, _tmp);
                if (completedTime == null) {
                    _stmt.bindNull(2);
                }
                else {
                    _stmt.bindLong(2, completedTime);
                }
                // Example: ids [a, b] binds a at 3 and b at 4, after isCompleted at 1 and
                // completedTime at 2. An empty list leaves IN () and changes no row.
                int _argIndex = 3;
                for (final String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    }
                    else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateTaskTimes(final String id, final long startDate, final long endDate,
            final long startTime, final long endTime,
            final Continuation<? super Unit> $completion) {
        // All four time values are primitive longs, so they always take bindLong. This method
        // cannot set any of those columns to NULL.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TaskDao.this.updateTaskDatesStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, startDate);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, endDate);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, startTime);
                _argIndex = 4;
                _stmt.bindLong(_argIndex, endTime);
                _argIndex = 5;
                // A null id binds NULL at slot 5. id=NULL is never true, so nothing is updated.
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindString(_argIndex, id);
                }
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                    TaskDao.this.updateTaskDatesStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteTaskRepeats(final String taskId,
            final Continuation<? super Unit> $completion) {
        // Removes every child row whose repeatParentId equals taskId, using the shared by-parent
        // statement. The task's own row in tasks stays.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TaskDao.this.deleteRepeatChildTasksByParentStatement.acquire();
                int _argIndex = 1;
                // A null taskId binds NULL, which matches no child.
                if (taskId == null) {
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindString(_argIndex, taskId);
                }
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                    TaskDao.this.deleteRepeatChildTasksByParentStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object clearTasks(final Continuation<? super Unit> $completion) {
        // Empties tasks in one statement and one transaction. Children in repeat_child_tasks stay
        // as they are.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TaskDao.this.deleteAllTasksStatement.acquire();
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                    TaskDao.this.deleteAllTasksStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteTaskById(final String taskId, final Continuation<? super Unit> $completion) {
        // Removes the rows of tasks with this id. Child rows that refer to it in
        // repeat_child_tasks are not touched here.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TaskDao.this.deleteTaskByIdStatement.acquire();
                int _argIndex = 1;
                if (taskId == null) {
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindString(_argIndex, taskId);
                }
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                    TaskDao.this.deleteTaskByIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteRepeatChildrenFrom(final String parentId, final long count, final Continuation<? super Unit> $completion) {
        // Deletes the children of parentId whose count is count or more, and leaves the lower
        // counts in place.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TaskDao.this.deleteRepeatChildrenFromStatement.acquire();
                _stmt.bindString(1, parentId);
                // count goes to slot 2 after parentId at slot 1, matching repeatParentId = ? AND
                // count >= ? in that order.
                _stmt.bindLong(2, count);
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                    TaskDao.this.deleteRepeatChildrenFromStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteRepeatChildrenFromCount(final long count, final Continuation<? super Unit> $completion) {
        // Trims children of every repeat parent at the same cutoff. For a single parent,
        // deleteRepeatChildrenFrom applies the same test together with a repeatParentId filter.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TaskDao.this.deleteRepeatChildTasksAfterCountStatement.acquire();
                int _argIndex = 1;
                // count is a primitive long and always takes bindLong. There is no null branch.
                _stmt.bindLong(_argIndex, count);
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                    TaskDao.this.deleteRepeatChildTasksAfterCountStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteRepeatChildrenOf(final String repeatParentId, final Continuation<? super Unit> $completion) {
        // Same statement and binding as deleteTaskRepeats, so the two calls delete the same rows
        // for the same id.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = TaskDao.this.deleteRepeatChildTasksByParentStatement.acquire();
                int _argIndex = 1;
                if (repeatParentId == null) {
                    _stmt.bindNull(_argIndex);
                }
                else {
                    _stmt.bindString(_argIndex, repeatParentId);
                }
                TaskDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    TaskDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskDao.this.database.endTransaction();
                    TaskDao.this.deleteRepeatChildTasksByParentStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeTask(final String taskId, final Continuation<? super Unit> $completion) {
        // The inherited removeTask body runs inside withTransaction, so whatever rows it removes
        // across its steps go together or not at all.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> deleteTaskAndChildrenInternal(taskId, __cont), $completion);
    }

    @Override
    public Flow<List<String>> observeRepeatChildIds() {
        // Selects only the id column of every child row, with no filter and no ordering.
        final String _sql = "SELECT id FROM repeat_child_tasks";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches repeat_child_tasks rather than tasks, so the list is rebuilt after child
        // inserts, updates and deletes.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"repeat_child_tasks"}, new Callable<List<String>>() {

            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A NULL id is kept as a null entry, so the list size equals the row
                        // count.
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

    @Override
    public Object getAllTasks(final Continuation<? super List<Task>> $completion) {
        // The mapping passes each column name to CursorUtil.getColumnIndexOrThrow and reads at whatever index comes back. The
        // SELECT * column order is therefore not fixed here, unlike the DTO queries.
        final String _sql = "SELECT * FROM tasks";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // inTransaction is false, so the read runs without the callable opening a transaction of
        // its own.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Task>>() {

            @Override
            public List<Task> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    // Each index is looked up by name once, before the row loop, and the loop then
                    // reads by the stored index. getColumnIndexOrThrow throws if a column is
                    // missing rather than returning -1.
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
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        // createdTime goes straight into a primitive long with no isNull check,
                        // matching the primitive field in Task.
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmp_1 = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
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
                        // Task has no parentName and no trailing extra argument, unlike TaskDto,
                        // so its constructor takes seventeen values in table order.
                        _result.add(new Task(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement serves one read, so release() runs in finally right after the cursor
                    // closes. The observe methods keep theirs until finalization instead.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getTaskById(final String id, final Continuation<? super Task> $completion) {
        // id is bound here, when getTaskById is called, before execute starts, so the callable
        // only reads.
        final String _sql = "SELECT * FROM tasks WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, and id=NULL matches nothing, so the result is then null.
        if (id == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Task>() {

            @Override
            public Task call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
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
                    final Task _result;
                    // Only the first row is read. When the cursor is empty, moveToFirst returns
                    // false and the method resolves to null rather than throwing.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmp_1 = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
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
                        _result = new Task(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate);
                    }
                    else {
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

    @Override
    public Object getRepeatChildById(final String id, final Continuation<? super RepeatChildTask> $completion) {
        // Child counterpart of getTaskById. It maps 19 columns, repeatParentId and count included,
        // and resolves to null when no child has this id.
        final String _sql = "SELECT * FROM repeat_child_tasks WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<RepeatChildTask>() {

            @Override
            public RepeatChildTask call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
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
                    // The two extra columns are looked up like the rest. count is then read as a
                    // primitive long, since RepeatChildTask holds it that way.
                    final int _cursorIndexOfRepeatParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatParentId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final RepeatChildTask _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmp_1 = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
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
                        final String _tmpRepeatParentId = _cursor.isNull(_cursorIndexOfRepeatParentId) ? null : _cursor.getString(_cursorIndexOfRepeatParentId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _result = new RepeatChildTask(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, _tmpRepeatParentId, _tmpCount);
                    }
                    else {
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

    @Override
    public Flow<List<TaskDto>> observeFavoriteTaskDtos() {
        // favorite = 1 matches rows written with favorite true through either insert adapter,
        // because both bind exactly 1. Rows come ordered by createdTime.
        final String _sql = "SELECT id as id, name as name, isCompleted as isCompleted, completedTime as completedTime, createdTime as createdTime, steps as steps, repeatType as repeatType, favorite as favorite, parentId as parentId, NULL as parentName, priority as priority, startDate as startDate, endDate as endDate, timezoneId as timezoneId, startTime as startTime, endTime as endTime, note as note, shouldCreateChildDate as shouldCreateChildDate FROM tasks WHERE favorite = 1 ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs again on any tasks change, so toggling a favorite or inserting a task refreshes the
        // emitted list.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"tasks"}, new Callable<List<TaskDto>>() {

            @Override
            public List<TaskDto> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    final List<TaskDto> _result = new ArrayList<TaskDto>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Reads by position like the other DTO queries in this class, which all
                        // share one SELECT column order. A change to that order must be made in
                        // every one of them.
                        final String _tmpId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        final boolean _tmpIsCompleted = _cursor.getInt(2) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(3) ? null : _cursor.getLong(3);
                        final Long _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getLong(4);
                        final String _tmp_1 = _cursor.isNull(5) ? null : _cursor.getString(5);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
                        final Integer _tmpRepeatType = _cursor.isNull(6) ? null : _cursor.getInt(6);
                        final boolean _tmpFavorite = _cursor.getInt(7) != 0;
                        final String _tmpParentId = _cursor.isNull(8) ? null : _cursor.getString(8);
                        final String _tmpParentName = _cursor.isNull(9) ? null : _cursor.getString(9);
                        final Integer _tmpPriority = _cursor.isNull(10) ? null : _cursor.getInt(10);
                        final Long _tmpStartDate = _cursor.isNull(11) ? null : _cursor.getLong(11);
                        final Long _tmpEndDate = _cursor.isNull(12) ? null : _cursor.getLong(12);
                        final String _tmpTimezoneId = _cursor.isNull(13) ? null : _cursor.getString(13);
                        final Long _tmpStartTime = _cursor.isNull(14) ? null : _cursor.getLong(14);
                        final Long _tmpEndTime = _cursor.isNull(15) ? null : _cursor.getLong(15);
                        final String _tmpNote = _cursor.isNull(16) ? null : _cursor.getString(16);
                        final Long _tmpShouldCreateChildDate = _cursor.isNull(17) ? null : _cursor.getLong(17);
                        _result.add(new TaskDto(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpParentName, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, null));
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

    @Override
    public List<TaskDto> findTaskDtosInRange(long rangeStartDate, long rangeEndDate, long rangeStartTime, long rangeEndTime) {
        // The CASE picks one overlap test per row. With both times set and repeatType NULL, a row
        // matches when startTime < range end time and endTime >= range start time; otherwise, with
        // both dates set and repeatType NULL, the same test runs on dates. Rows with a repeatType,
        // or with neither pair complete, fall through both WHENs, the CASE yields NULL, and WHERE
        // drops them. Example: range times 100 to 200 keep a task from 150 to 300 (150<200,
        // 300>=100) and drop one from 50 to 90, because 90>=100 fails.
        final String _sql = "SELECT id as id, name as name, isCompleted as isCompleted, completedTime as completedTime, createdTime as createdTime, steps as steps, repeatType as repeatType, favorite as favorite, parentId as parentId, NULL as parentName, priority as priority, startDate as startDate, endDate as endDate, timezoneId as timezoneId, startTime as startTime, endTime as endTime, note as note, shouldCreateChildDate as shouldCreateChildDate FROM tasks WHERE CASE WHEN repeatType is NULL AND startTime is NOT NULL AND endTime is NOT NULL THEN startTime<? AND endTime>=? WHEN repeatType is NULL AND startDate is NOT NULL AND endDate is NOT NULL THEN startDate<? AND endDate>=? END ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Slot order follows the placeholders in the SQL, not the parameter list: rangeEndTime,
        // rangeStartTime, rangeEndDate, then rangeStartDate.
        _statement.bindLong(1, rangeEndTime);
        _statement.bindLong(2, rangeStartTime);
        _statement.bindLong(3, rangeEndDate);
        _statement.bindLong(4, rangeStartDate);
        // Unlike the other readers, this one blocks the calling thread. Room's check guards
        // against calling it from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // No executor or Flow is involved. The query runs immediately on the caller's thread and
        // the list is returned directly.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<TaskDto> _result = new ArrayList<TaskDto>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId = _cursor.isNull(0) ? null : _cursor.getString(0);
                final String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                final boolean _tmpIsCompleted = _cursor.getInt(2) != 0;
                final Long _tmpCompletedTime = _cursor.isNull(3) ? null : _cursor.getLong(3);
                final Long _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getLong(4);
                final String _tmp_1 = _cursor.isNull(5) ? null : _cursor.getString(5);
                final List<TaskStep> _tmpSteps = this.stepConverter.fromString(_tmp_1);
                final Integer _tmpRepeatType = _cursor.isNull(6) ? null : _cursor.getInt(6);
                final boolean _tmpFavorite = _cursor.getInt(7) != 0;
                final String _tmpParentId = _cursor.isNull(8) ? null : _cursor.getString(8);
                final String _tmpParentName = _cursor.isNull(9) ? null : _cursor.getString(9);
                final Integer _tmpPriority = _cursor.isNull(10) ? null : _cursor.getInt(10);
                final Long _tmpStartDate = _cursor.isNull(11) ? null : _cursor.getLong(11);
                final Long _tmpEndDate = _cursor.isNull(12) ? null : _cursor.getLong(12);
                final String _tmpTimezoneId = _cursor.isNull(13) ? null : _cursor.getString(13);
                final Long _tmpStartTime = _cursor.isNull(14) ? null : _cursor.getLong(14);
                final Long _tmpEndTime = _cursor.isNull(15) ? null : _cursor.getLong(15);
                final String _tmpNote = _cursor.isNull(16) ? null : _cursor.getString(16);
                final Long _tmpShouldCreateChildDate = _cursor.isNull(17) ? null : _cursor.getLong(17);
                _result.add(new TaskDto(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpParentName, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, null));
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement serves a single read, so release() follows the cursor close in finally.
            _statement.release();
        }
    }

    @Override
    public Object getLastCompletedRepeatChildren(final List<String> repeatIds, final Continuation<? super List<RepeatChildTask>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // With a single MAX aggregate, SQLite takes the bare columns of each group from the row
        // that holds the largest startDate. Each repeat parent therefore yields its completed
        // child with the latest startDate. Example: completed children of P at startDate 10 and 20
        // give the row at 20, and a parent with no completed child gives no row.
        _stringBuilder.append("SELECT *, MAX(startDate) AS ssss FROM repeat_child_tasks WHERE repeatParentId IN (");
        final int _inputSize = repeatIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND isCompleted=1 GROUP BY repeatParentId");
        final String _sql = _stringBuilder.toString();
        // Only the list supplies arguments, so the count equals repeatIds.size(). An empty list
        // yields IN () and an empty result.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null entry is bound as NULL and can never match in IN, so it adds no row to the
        // result.
        for (final String _item : repeatIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<RepeatChildTask>>() {

            @Override
            public List<RepeatChildTask> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    // Columns are found by name, so the trailing aggregate column does not shift
                    // any of these indexes.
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
                    final int _cursorIndexOfRepeatParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatParentId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<RepeatChildTask> _result = new ArrayList<RepeatChildTask>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmp_1 = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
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
                        final String _tmpRepeatParentId = _cursor.isNull(_cursorIndexOfRepeatParentId) ? null : _cursor.getString(_cursorIndexOfRepeatParentId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _result.add(new RepeatChildTask(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, _tmpRepeatParentId, _tmpCount));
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
    public Object getRepeatChildrenBetween(final String repeatId, final long startDate, final long startTime, final long endTime, final Continuation<? super List<RepeatChildTask>> $completion) {
        // The CASE applies the time window, inclusive at both ends, to children that have a
        // startTime, and an exact startDate match to those that don't. Slots are 1 repeatId, 2
        // startTime, 3 endTime, 4 repeatId and 5 startDate, which is not the parameter order.
        final String _sql = "SELECT * FROM repeat_child_tasks WHERE CASE WHEN startTime is NOT NULL THEN repeatParentId=? AND startTime>=? AND startTime<=? ELSE repeatParentId=? AND startDate=? END";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        if (repeatId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, repeatId);
        }
        // Example: startTime 100 and endTime 200 keep a timed child starting at 100 or at 200. An
        // untimed child is kept only if its startDate equals the startDate argument exactly.
        _statement.bindLong(2, startTime);
        _statement.bindLong(3, endTime);
        // repeatId is bound twice, once per CASE branch, because each branch repeats the
        // repeatParentId test.
        if (repeatId == null) {
            _statement.bindNull(4);
        }
        else {
            _statement.bindString(4, repeatId);
        }
        _statement.bindLong(5, startDate);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<RepeatChildTask>>() {

            @Override
            public List<RepeatChildTask> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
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
                    final int _cursorIndexOfRepeatParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatParentId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<RepeatChildTask> _result = new ArrayList<RepeatChildTask>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmp_1 = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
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
                        final String _tmpRepeatParentId = _cursor.isNull(_cursorIndexOfRepeatParentId) ? null : _cursor.getString(_cursorIndexOfRepeatParentId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _result.add(new RepeatChildTask(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, _tmpRepeatParentId, _tmpCount));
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
    public Object getNextRepeatChildren(final List<String> parentIds, final long startDate, final long startTime, final Continuation<? super List<RepeatChildTask>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL repeats the parentIds list in both CASE branches. Timed children must start at
        // or after startTime, untimed ones on or after startDate, and both must have
        // isCompleted=0. MIN(startDate) then makes SQLite return, for each repeat parent, the kept
        // row with the earliest startDate.
        _stringBuilder.append("SELECT *, MIN(startDate) AS ssss FROM repeat_child_tasks WHERE CASE WHEN startTime IS NOT NULL THEN repeatParentId IN (");
        final int _inputSize = parentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND startTime>=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND isCompleted=0 ELSE repeatParentId IN (");
        final int _inputSize_1 = parentIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(") AND startDate>=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND isCompleted=0 END GROUP BY repeatParentId");
        final String _sql = _stringBuilder.toString();
        // Example: two parentIds give slots 1 and 2 for the ids, 3 for startTime, 4 and 5 for the
        // ids again and 6 for startDate, so _argCount is 2 + 2 + 2 = 6.
        final int _argCount = 2 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (final String _item : parentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // startTime goes right after the first id block, at 1 + size. The second id block starts
        // at 2 + size.
        _statement.bindLong(1 + _inputSize, startTime);
        _argIndex = 2 + _inputSize;
        for (final String _item_1 : parentIds) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // startDate takes the last slot, 2 + 2 × size. Using _inputSize twice gives the same sum
        // as _inputSize + _inputSize_1, because both come from parentIds.size().
        _statement.bindLong(2 + _inputSize + _inputSize, startDate);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<RepeatChildTask>>() {

            @Override
            public List<RepeatChildTask> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    // The extra ssss column from the query is never read here. The mapping passes
                    // only the entity column names to CursorUtil.getColumnIndexOrThrow.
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
                    final int _cursorIndexOfRepeatParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatParentId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<RepeatChildTask> _result = new ArrayList<RepeatChildTask>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmp_1 = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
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
                        final String _tmpRepeatParentId = _cursor.isNull(_cursorIndexOfRepeatParentId) ? null : _cursor.getString(_cursorIndexOfRepeatParentId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _result.add(new RepeatChildTask(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, _tmpRepeatParentId, _tmpCount));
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
    public Object getRepeatChildrenForParent(final String parentId, final long startDate, final long endDate, final long startTime, final long endTime, final Continuation<? super List<RepeatChildTask>> $completion) {
        // Unlike getRepeatChildrenBetween, both branches here are half-open, with inclusive start
        // bounds and exclusive end bounds. Untimed children are filtered by a startDate range
        // rather than by an exact date.
        final String _sql = "SELECT * FROM repeat_child_tasks WHERE CASE WHEN startTime IS NOT NULL THEN repeatParentId=? AND startTime>=? AND startTime<? ELSE repeatParentId=? AND startDate>=? AND startDate<? END";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        if (parentId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, parentId);
        }
        // Slots run 1 parentId, 2 startTime, 3 endTime, 4 parentId, 5 startDate and 6 endDate.
        // Example: dates 10 to 20 keep an untimed child at 10 and drop one at 20.
        _statement.bindLong(2, startTime);
        _statement.bindLong(3, endTime);
        if (parentId == null) {
            _statement.bindNull(4);
        }
        else {
            _statement.bindString(4, parentId);
        }
        _statement.bindLong(5, startDate);
        _statement.bindLong(6, endDate);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<RepeatChildTask>>() {

            @Override
            public List<RepeatChildTask> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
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
                    final int _cursorIndexOfRepeatParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatParentId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final List<RepeatChildTask> _result = new ArrayList<RepeatChildTask>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmp_1 = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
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
                        final String _tmpRepeatParentId = _cursor.isNull(_cursorIndexOfRepeatParentId) ? null : _cursor.getString(_cursorIndexOfRepeatParentId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _result.add(new RepeatChildTask(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, _tmpRepeatParentId, _tmpCount));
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
    public Object getNextRepeatChild(final String repeatId, final Continuation<? super RepeatChildTask> $completion) {
        // Returns the incomplete child of repeatId with the smallest startDate. Ties are not
        // ordered further, and the result is null when every child is completed or none exists.
        final String _sql = "SELECT * FROM repeat_child_tasks WHERE repeatParentId=? AND isCompleted=0 ORDER BY startDate LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (repeatId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, repeatId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<RepeatChildTask>() {

            @Override
            public RepeatChildTask call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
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
                    final int _cursorIndexOfRepeatParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatParentId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final RepeatChildTask _result;
                    // moveToFirst fails on an empty result, which gives null. LIMIT 1 means no
                    // second row is ever present.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final boolean _tmpIsCompleted = _cursor.getInt(_cursorIndexOfIsCompleted) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(_cursorIndexOfCompletedTime) ? null : _cursor.getLong(_cursorIndexOfCompletedTime);
                        final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                        final String _tmp_1 = _cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getString(_cursorIndexOfSteps);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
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
                        final String _tmpRepeatParentId = _cursor.isNull(_cursorIndexOfRepeatParentId) ? null : _cursor.getString(_cursorIndexOfRepeatParentId);
                        final long _tmpCount = _cursor.getLong(_cursorIndexOfCount);
                        _result = new RepeatChildTask(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, _tmpRepeatParentId, _tmpCount);
                    }
                    else {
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

    @Override
    public Flow<List<TaskDto>> observeTaskDtosByParent(final String parentId) {
        // An `=` test never matches NULL, so top-level rows are not reached through this query.
        // observeTaskDtosWithoutProject uses `is NULL` for those.
        final String _sql = "SELECT id as id, name as name, isCompleted as isCompleted, completedTime as completedTime, createdTime as createdTime, steps as steps, repeatType as repeatType, favorite as favorite, parentId as parentId, NULL as parentName, priority as priority, startDate as startDate, endDate as endDate, timezoneId as timezoneId, startTime as startTime, endTime as endTime, note as note, shouldCreateChildDate as shouldCreateChildDate FROM tasks WHERE parentId=? ORDER BY createdTime";
        // parentId is bound once here, so every run of the flow uses the same value. Watching a
        // different parent needs a new call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (parentId == null) {
            // A null parentId binds NULL, which the = test never matches, so the flow then emits
            // empty lists.
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, parentId);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"tasks"}, new Callable<List<TaskDto>>() {

            @Override
            public List<TaskDto> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    final List<TaskDto> _result = new ArrayList<TaskDto>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        final boolean _tmpIsCompleted = _cursor.getInt(2) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(3) ? null : _cursor.getLong(3);
                        final Long _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getLong(4);
                        final String _tmp_1 = _cursor.isNull(5) ? null : _cursor.getString(5);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
                        final Integer _tmpRepeatType = _cursor.isNull(6) ? null : _cursor.getInt(6);
                        final boolean _tmpFavorite = _cursor.getInt(7) != 0;
                        final String _tmpParentId = _cursor.isNull(8) ? null : _cursor.getString(8);
                        final String _tmpParentName = _cursor.isNull(9) ? null : _cursor.getString(9);
                        final Integer _tmpPriority = _cursor.isNull(10) ? null : _cursor.getInt(10);
                        final Long _tmpStartDate = _cursor.isNull(11) ? null : _cursor.getLong(11);
                        final Long _tmpEndDate = _cursor.isNull(12) ? null : _cursor.getLong(12);
                        final String _tmpTimezoneId = _cursor.isNull(13) ? null : _cursor.getString(13);
                        final Long _tmpStartTime = _cursor.isNull(14) ? null : _cursor.getLong(14);
                        final Long _tmpEndTime = _cursor.isNull(15) ? null : _cursor.getLong(15);
                        final String _tmpNote = _cursor.isNull(16) ? null : _cursor.getString(16);
                        final Long _tmpShouldCreateChildDate = _cursor.isNull(17) ? null : _cursor.getLong(17);
                        _result.add(new TaskDto(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpParentName, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, null));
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

    @Override
    public Flow<List<TaskDto>> observeTaskDtosByPriority(final int priority) {
        // Rows with NULL priority never equal an int, so they appear in no priority's list.
        final String _sql = "SELECT id as id, name as name, isCompleted as isCompleted, completedTime as completedTime, createdTime as createdTime, steps as steps, repeatType as repeatType, favorite as favorite, parentId as parentId, NULL as parentName, priority as priority, startDate as startDate, endDate as endDate, timezoneId as timezoneId, startTime as startTime, endTime as endTime, note as note, shouldCreateChildDate as shouldCreateChildDate FROM tasks WHERE priority=? ORDER BY createdTime";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, priority);
        // The value is bound before createFlow, as in observeTaskDtosByParent, and the query runs
        // again on each tasks change.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"tasks"}, new Callable<List<TaskDto>>() {

            @Override
            public List<TaskDto> call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    final List<TaskDto> _result = new ArrayList<TaskDto>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        final boolean _tmpIsCompleted = _cursor.getInt(2) != 0;
                        final Long _tmpCompletedTime = _cursor.isNull(3) ? null : _cursor.getLong(3);
                        final Long _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getLong(4);
                        final String _tmp_1 = _cursor.isNull(5) ? null : _cursor.getString(5);
                        final List<TaskStep> _tmpSteps = TaskDao.this.stepConverter.fromString(_tmp_1);
                        final Integer _tmpRepeatType = _cursor.isNull(6) ? null : _cursor.getInt(6);
                        final boolean _tmpFavorite = _cursor.getInt(7) != 0;
                        final String _tmpParentId = _cursor.isNull(8) ? null : _cursor.getString(8);
                        final String _tmpParentName = _cursor.isNull(9) ? null : _cursor.getString(9);
                        final Integer _tmpPriority = _cursor.isNull(10) ? null : _cursor.getInt(10);
                        final Long _tmpStartDate = _cursor.isNull(11) ? null : _cursor.getLong(11);
                        final Long _tmpEndDate = _cursor.isNull(12) ? null : _cursor.getLong(12);
                        final String _tmpTimezoneId = _cursor.isNull(13) ? null : _cursor.getString(13);
                        final Long _tmpStartTime = _cursor.isNull(14) ? null : _cursor.getLong(14);
                        final Long _tmpEndTime = _cursor.isNull(15) ? null : _cursor.getLong(15);
                        final String _tmpNote = _cursor.isNull(16) ? null : _cursor.getString(16);
                        final Long _tmpShouldCreateChildDate = _cursor.isNull(17) ? null : _cursor.getLong(17);
                        _result.add(new TaskDto(_tmpId, _tmpName, _tmpIsCompleted, _tmpCompletedTime, _tmpCreatedTime, _tmpSteps, _tmpRepeatType, _tmpFavorite, _tmpParentId, _tmpParentName, _tmpPriority, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime, _tmpTimezoneId, _tmpNote, _tmpShouldCreateChildDate, null));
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

    @Override
    public Object countTasks(final Continuation<? super Long> $completion) {
        // COUNT(id) counts the rows whose id is not NULL. An empty table gives a row holding 0
        // rather than no row.
        final String _sql = "SELECT COUNT(id) FROM tasks";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Long>() {

            @Override
            public Long call() {
                final Cursor _cursor = DBUtil.query(TaskDao.this.database, _statement, false, null);
                try {
                    final Long _result;
                    // The count comes from column 0 of the single result row and is handed to the
                    // continuation as a boxed Long.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getLong(0);
                    }
                    else {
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
}
