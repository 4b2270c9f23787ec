package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.g0_2;

import com.ixnetra.ixtavio.data.local.convertors.ListStringTypeConverter;
import com.ixnetra.ixtavio.data.local.entity.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import l0.f_2;
import l0.g_2;
import l0.h_2;
import l0.m_2;
import l0.n_2;
import n0.b_2;
import n0.c_2;

/**
 * Stores Position rows in the positions table: id, listOfId held as a converted string, and isId
 * held as 1 or 0.
 */
public final class PositionDaoImpl extends PositionDao {
   private final ListStringTypeConverter converter = new ListStringTypeConverter();
   private final g0_2 database;
   private final h_2<Position> insertionAdapter;
   private final g_2<Position> deletionAdapter;
   private final g_2<Position> updateAdapter;
   private final n_2 deleteAllStatement;

   @Override
   public Object insert(Position position, Continuation<? super Unit> $completion) {
      return f_2.c(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // Every e() here is matched by i() in the finally; E() runs only after the insert
            // returned without throwing.
            PositionDaoImpl.this.database.e();

            try {
               // The statement built below is INSERT OR REPLACE, so a row clashing on a unique key
               // is overwritten rather than rejected.
               PositionDaoImpl.this.insertionAdapter.i(position);
               PositionDaoImpl.this.database.E();
               return Unit.INSTANCE;
            } finally {
               PositionDaoImpl.this.database.i();
            }
         }
      }, $completion);
   }

   @Override
   public Object insertAll(List<Position> positions, Continuation<? super Unit> $completion) {
      return f_2.c(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            PositionDaoImpl.this.database.e();

            try {
               // The whole list shares one e()/E()/i() bracket; if any element throws, E() is
               // skipped for the entire batch.
               PositionDaoImpl.this.insertionAdapter.h(positions);
               PositionDaoImpl.this.database.E();
               return Unit.INSTANCE;
            } finally {
               PositionDaoImpl.this.database.i();
            }
         }
      }, $completion);
   }


   @Override
   public Object deleteAll(Continuation<? super Unit> $completion) {
      return f_2.c(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The statement is taken before e() and handed back with f() in the finally, after
            // i(), even when p() throws.
            p0.n_2 _stmt = PositionDaoImpl.this.deleteAllStatement.a();
            PositionDaoImpl.this.database.e();

            try {
               _stmt.p();
               PositionDaoImpl.this.database.E();
               return Unit.INSTANCE;
            } finally {
               PositionDaoImpl.this.database.i();
               PositionDaoImpl.this.deleteAllStatement.f(_stmt);
            }
         }
      }, $completion);
   }

   @Override
   public Object getById(String id, Continuation<? super Position> $completion) {
      final m_2 _statement = m_2.d("SELECT * FROM positions WHERE id=?", 1);
      if (id == null) {
         _statement.w(1);
      } else {
         _statement.k(1, id);
      }

      final CancellationSignal _cancellationSignal = c_2.a();
      return f_2.b(this.database, false, _cancellationSignal, new Callable<Position>() {
         @Override
         public Position call() {
            Position position = null;

            Cursor _cursor = c_2.c(PositionDaoImpl.this.database, _statement, false, null);

            try {
               int _cursorIndexOfId = b_2.e(_cursor, "id");
               int _cursorIndexOfListOfId = b_2.e(_cursor, "listOfId");
               int _cursorIndexOfIsId = b_2.e(_cursor, "isId");

               // Only the first row is read; when nothing matches, position stays null and null is
               // returned.
               if (_cursor.moveToFirst()) {

                  String positionId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);

                  String listOfIdJson = _cursor.isNull(_cursorIndexOfListOfId) ? null : _cursor.getString(_cursorIndexOfListOfId);

                  List<String> listOfId = PositionDaoImpl.this.converter.fromString(listOfIdJson);
                  // Any non-zero integer reads as true, matching the 1 or 0 written by the
                  // insertion adapter.
                  boolean isId = _cursor.getInt(_cursorIndexOfIsId) != 0;

                  position = new Position(positionId, listOfId, isId);
               }
            } finally {

               // Cursor and statement are both released in the finally, whether mapping succeeds
               // or throws.
               _cursor.close();
               _statement.r();
            }

            return position;
         }
      }, $completion);
   }

   @Override
   public Object getAll(Continuation<? super List<Position>> $completion) {
      final m_2 _statement = m_2.d("SELECT * FROM positions", 0);
      final CancellationSignal _cancellationSignal = c_2.a();
      return f_2.b(this.database, false, _cancellationSignal, new Callable<List<Position>>() {
         @Override
         public List<Position> call() {

            Cursor _cursor = c_2.c(PositionDaoImpl.this.database, _statement, false, null);

            try {
               int _cursorIndexOfId = b_2.e(_cursor, "id");
               int _cursorIndexOfListOfId = b_2.e(_cursor, "listOfId");
               int _cursorIndexOfIsId = b_2.e(_cursor, "isId");

               // Presized from the row count; an empty table yields an empty list, never null.
               List<Position> _result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {

                  String id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);

                  String listOfIdJson = _cursor.isNull(_cursorIndexOfListOfId) ? null : _cursor.getString(_cursorIndexOfListOfId);

                  // A NULL listOfId column passes null straight to the converter; whatever it
                  // returns becomes the list.
                  List<String> listOfId = PositionDaoImpl.this.converter.fromString(listOfIdJson);
                  boolean isId = _cursor.getInt(_cursorIndexOfIsId) != 0;

                  Position position = new Position(id, listOfId, isId);

                  _result.add(position);
               }

               return _result;

            } finally {
               _cursor.close();
               _statement.r();
            }
         }
      }, $completion);
   }

   public PositionDaoImpl(g0_2 __db) {

      this.database = __db;

      this.insertionAdapter = new h_2<Position>(__db) {

         @Override
         public String d() {
            return "INSERT OR REPLACE INTO `positions` (`id`,`listOfId`,`isId`) VALUES (?,?,?)";
         }

         @Override
         public void g(p0.n_2 statement, Position entity) {
            if (entity.getId() == null) {
               statement.w(1);
            } else {
               statement.k(1, entity.getId());
            }

            // Here the list is turned into the stored string; despite the name, fromJson is the
            // write side and fromString the read side.
            String tmp = PositionDaoImpl.this.converter.fromJson(entity.getListOfId());
            if (tmp == null) {
               statement.w(2);
            } else {
               statement.k(2, tmp);
            }

            statement.K(3, (long)(entity.isId() ? 1 : 0));
         }
      };
      this.deletionAdapter = new g_2<Position>(__db) {
         @Override
         public String d() {
            return "DELETE FROM `positions` WHERE `id` = ?";
         }
      };
      this.updateAdapter = new g_2<Position>(__db) {
         @Override
         public String d() {
            return "UPDATE OR ABORT `positions` SET `id` = ?,`listOfId` = ?,`isId` = ? WHERE `id` = ?";
         }
      };
      this.deleteAllStatement = new n_2(__db) {
         @Override
         public String d() {
            return "DELETE FROM positions";
         }
      };
   }


   public static List<Class<?>> getDependencies() {
      return Collections.emptyList();
   }
}
