/*
 * Saves and loads Position rows in the positions table through Room, finishing each suspending
 * call by resuming its Continuation. Insert, insertAll and deleteAll run their SQL through
 * CoroutinesRoom.execute inside an explicit transaction. getById and getAll bind their query
 * before execution, then map each cursor row to a Position, reading listOfId back through the
 * converter and isId as an integer flag. The same converter instance is used by the insertion
 * adapter's bind(), so what toJson writes is what fromString later reads. All three final fields
 * are set in the constructor, and every method depends on them.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.ixnetra.ixtavio.data.local.convertors.ListStringTypeConverter;
import com.ixnetra.ixtavio.data.local.entity.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PositionDaoImpl extends PositionDao {
   /**
    * Used by bind() when writing and by getById and getAll when reading, which keeps the two sides
    * of the listOfId column in step.
    */
   private final ListStringTypeConverter converter = new ListStringTypeConverter();
   private final RoomDatabase database;
   /**
    * Its query is INSERT OR REPLACE, so a Position with an id already stored replaces the existing
    * row.
    */
   private final EntityInsertionAdapter<Position> insertionAdapter;
   /**
    * Reusable DELETE statement that must be acquired before use and released afterward.
    */
   private final SharedSQLiteStatement deleteAllStatement;

   @Override
   public Object insert(Position position, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // Every beginTransaction() here is matched by endTransaction() in the finally; setTransactionSuccessful() runs only after the insert
            // returned without throwing.
            PositionDaoImpl.this.database.beginTransaction();

            try {
               PositionDaoImpl.this.insertionAdapter.insert(position);
               PositionDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PositionDaoImpl.this.database.endTransaction();
            }
         }
      }, $completion);
   }

   /**
    * The elements are written in list order, so when two share an id the later one wins: [A(id=7),
    * B(id=7)] stores only B. Passing an empty list commits an empty transaction.
    */
   @Override
   public Object insertAll(List<Position> positions, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            PositionDaoImpl.this.database.beginTransaction();

            try {
               // The whole list shares one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket; if any element throws, setTransactionSuccessful() is
               // skipped for the entire batch.
               PositionDaoImpl.this.insertionAdapter.insert(positions);
               PositionDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PositionDaoImpl.this.database.endTransaction();
            }
         }
      }, $completion);
   }


   /**
    * Deletes every row, since the statement has no WHERE clause; the count from
    * executeUpdateDelete is not used.
    */
   @Override
   public Object deleteAll(Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The statement is taken before beginTransaction() and handed back with release() in the finally, after
            // endTransaction(), even when executeUpdateDelete() throws.
            SupportSQLiteStatement _stmt = PositionDaoImpl.this.deleteAllStatement.acquire();
            PositionDaoImpl.this.database.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               PositionDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PositionDaoImpl.this.database.endTransaction();
               PositionDaoImpl.this.deleteAllStatement.release(_stmt);
            }
         }
      }, $completion);
   }

   /**
    * Returns the first row matching id through the Continuation, or null when there is no match.
    */
   @Override
   public Object getById(String id, Continuation<? super Position> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM positions WHERE id=?", 1);
      // Binding null produces id=NULL, which SQL never treats as true, so a null id always yields
      // null.
      if (id == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, id);
      }

      // This signal goes only to CoroutinesRoom.execute, so cancelling the caller can stop the
      // query; DBUtil.query is passed null.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Position>() {
         @Override
         public Position call() {
            Position position = null;

            Cursor _cursor = DBUtil.query(PositionDaoImpl.this.database, _statement, false, null);

            try {
               // Name lookup throws when a column is absent rather than reading the wrong one.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfListOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "listOfId");
               int _cursorIndexOfIsId = CursorUtil.getColumnIndexOrThrow(_cursor, "isId");

               // With no rows, moveToFirst() is false and position stays null.
               if (_cursor.moveToFirst()) {

                  String positionId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);

                  String listOfIdJson = _cursor.isNull(_cursorIndexOfListOfId) ? null : _cursor.getString(_cursorIndexOfListOfId);

                  // A NULL column is handed to fromString as null; the converter decides what list
                  // results.
                  List<String> listOfId = PositionDaoImpl.this.converter.fromString(listOfIdJson);
                  // 0 decodes to false and any nonzero value to true, which matches the 1 or 0
                  // written in bind().
                  boolean isId = _cursor.getInt(_cursorIndexOfIsId) != 0;

                  position = new Position(positionId, listOfId, isId);
               }
            } finally {

               // Runs whether or not mapping throws; after release() the pooled _statement belongs
               // to Room again.
               _cursor.close();
               _statement.release();
            }

            return position;
         }
      }, $completion);
   }

   /**
    * Loads every row into a new list in cursor order; with no rows the list is empty rather than
    * null.
    */
   @Override
   public Object getAll(Continuation<? super List<Position>> $completion) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM positions", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Position>>() {
         @Override
         public List<Position> call() {

            Cursor _cursor = DBUtil.query(PositionDaoImpl.this.database, _statement, false, null);

            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfListOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "listOfId");
               int _cursorIndexOfIsId = CursorUtil.getColumnIndexOrThrow(_cursor, "isId");

               // Capacity comes from getCount(), so adding the rows causes no resizing.
               List<Position> _result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {

                  String id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);

                  String listOfIdJson = _cursor.isNull(_cursorIndexOfListOfId) ? null : _cursor.getString(_cursorIndexOfListOfId);

                  List<String> listOfId = PositionDaoImpl.this.converter.fromString(listOfIdJson);
                  boolean isId = _cursor.getInt(_cursorIndexOfIsId) != 0;

                  Position position = new Position(id, listOfId, isId);

                  _result.add(position);
               }

               // The finally still runs after this return, so the cursor is closed and the query
               // released before the caller gets the list.
               return _result;

            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, $completion);
   }

   public PositionDaoImpl(RoomDatabase __db) {

      this.database = __db;

      this.insertionAdapter = new EntityInsertionAdapter<Position>(__db) {

         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `positions` (`id`,`listOfId`,`isId`) VALUES (?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Position entity) {
            // Index 1 is id, 2 is listOfId and 3 is isId, matching the column order of the INSERT.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }

            // Here the list is turned into the stored string; toJson is the write side and
            // fromString the read side.
            String tmp = PositionDaoImpl.this.converter.toJson(entity.getListOfId());
            if (tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, tmp);
            }

            // Stores the boolean as 1 for true and 0 for false.
            statement.bindLong(3, (long)(entity.isId() ? 1 : 0));
         }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM positions";
         }
      };
   }


   /**
    * An empty, immutable list, since this DAO names no dependency classes.
    */
   public static List<Class<?>> getDependencies() {
      return Collections.emptyList();
   }
}
