/*
 * Stores and reads a local history of visited courses in the course_history table through Room,
 * exposing the results as RxJava types. The constructor builds three reusable write statements
 * over the shared RoomDatabase: a 37-column insert-or-replace, a delete matched on pgId, and a
 * whole-table delete. Each write method returns a Completable that does nothing until it is
 * subscribed. It then runs its statement inside a transaction that commits only if the statement
 * returns without throwing. The two read methods return Flowables that query the whole table, map
 * each cursor row by column name onto a new CourseHistory, and query again whenever Room reports a
 * change to course_history. Committed writes from the Completables therefore reach subscribers as
 * fresh lists, and the two reads differ only in sort order.
 */
package com.lorrivo.wnccc.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorrivo.wnccc.data.model.CourseHistory;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseHistoryDao_Impl implements CourseHistoryDao {
  // Every statement, transaction and query in this class runs against this handle. Its
  // invalidation tracker is what makes the Flowables from the read methods emit again after a
  // write.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertCourseHistory call, binding one
  // CourseHistory per execution.
  private final EntityInsertionAdapter<CourseHistory> __insertionAdapterOfCourseHistory;

  // This adapter reads only the pgId of the entity it is given, so other field values on an object
  // passed to delete have no effect.
  private final EntityDeletionOrUpdateAdapter<CourseHistory> __deletionAdapterOfCourseHistory;

  // Pooled statement for deleteAll. Each acquire must be paired with a release, as deleteAll does
  // in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only SQL text and bind logic are set up here. Nothing touches the database until a returned
  // Completable is subscribed or a Flowable queries.
  public CourseHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseHistory = new EntityInsertionAdapter<CourseHistory>(__db) {
      @Override
      public String createQuery() {
        // Columns and placeholders are positional: placeholder N receives whatever bind writes at
        // index N, so a column added or moved here must be mirrored in bind and in both read
        // methods. OR REPLACE means a row that conflicts on a unique or primary key is removed and
        // the new row written in its place. Storing an existing course again therefore overwrites
        // it, including its visitTime, instead of failing.
        return "INSERT OR REPLACE INTO `course_history` (`pgId`,`pcId`,`pcType`,`pgKey`,`pgTitle`,`pgIsPay`,`pgClickCount`,`pgTags`,`pgNumber`,`pgHours`,`pgSales`,`pgMarketPrice`,`pgPrice`,`pgSummary`,`pgKeywords`,`teacherId`,`teacherName`,`pgContent`,`pgThumb`,`pgThumbSquare`,`pgThumbBig`,`pgImgText`,`pgCommentNumber`,`pgGives`,`pgIsShipping`,`pgIntegral`,`pgIndex`,`pgStatus`,`pgIsBest`,`pgIsNew`,`pgIsHot`,`pgCreateTime`,`pgUpdateTime`,`pcName`,`isCollection`,`isGive`,`visitTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseHistory value) {
        // Bind indexes start at 1. Int values are widened to long for bindLong and read back with
        // getInt, which returns the same value.
        stmt.bindLong(1, value.getPgId());
        stmt.bindLong(2, value.getPcId());
        stmt.bindLong(3, value.getPcType());
        // Each nullable String gets the same check, so a null field is stored as SQL NULL rather
        // than passed to bindString. For example, pgKey null and pgTitle "Intro" bind NULL at 4
        // and "Intro" at 5.
        if (value.getPgKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPgKey());
        }
        if (value.getPgTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPgTitle());
        }
        // Numeric columns like this one are bound with bindLong and no null check, so this insert
        // never writes NULL to them.
        stmt.bindLong(6, value.getPgIsPay());
        // pgClickCount is the only numeric field compared with null. Passing a null Long straight
        // to bindLong would throw a NullPointerException while unboxing, so it is bound as NULL
        // instead.
        if (value.getPgClickCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPgClickCount());
        }
        if (value.getPgTags() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPgTags());
        }
        stmt.bindLong(9, value.getPgNumber());
        stmt.bindLong(10, value.getPgHours());
        stmt.bindLong(11, value.getPgSales());
        stmt.bindLong(12, value.getPgMarketPrice());
        stmt.bindLong(13, value.getPgPrice());
        if (value.getPgSummary() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPgSummary());
        }
        if (value.getPgKeywords() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPgKeywords());
        }
        stmt.bindLong(16, value.getTeacherId());
        if (value.getTeacherName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTeacherName());
        }
        if (value.getPgContent() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPgContent());
        }
        if (value.getPgThumb() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPgThumb());
        }
        if (value.getPgThumbSquare() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPgThumbSquare());
        }
        if (value.getPgThumbBig() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPgThumbBig());
        }
        if (value.getPgImgText() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPgImgText());
        }
        stmt.bindLong(23, value.getPgCommentNumber());
        stmt.bindLong(24, value.getPgGives());
        stmt.bindLong(25, value.getPgIsShipping());
        stmt.bindLong(26, value.getPgIntegral());
        stmt.bindLong(27, value.getPgIndex());
        stmt.bindLong(28, value.getPgStatus());
        stmt.bindLong(29, value.getPgIsBest());
        stmt.bindLong(30, value.getPgIsNew());
        stmt.bindLong(31, value.getPgIsHot());
        // The two timestamps are bound as longs and read back with getLong, so values beyond the
        // int range survive a round trip.
        stmt.bindLong(32, value.getPgCreateTime());
        stmt.bindLong(33, value.getPgUpdateTime());
        if (value.getPcName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getPcName());
        }
        stmt.bindLong(35, value.getIsCollection());
        stmt.bindLong(36, value.getIsGive());
        // visitTime is the sort key of getAllCourseHistory. An entry moves to the top of that list
        // only when it is stored again with a larger visitTime than the others.
        stmt.bindLong(37, value.getVisitTime());
      }
    };
    this.__deletionAdapterOfCourseHistory = new EntityDeletionOrUpdateAdapter<CourseHistory>(__db) {
      @Override
      public String createQuery() {
        // Matches on pgId alone. If no row has that pgId, the statement affects zero rows and
        // raises no error.
        return "DELETE FROM `course_history` WHERE `pgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseHistory value) {
        // Binds the single placeholder, so a pgId of 12 deletes only the row whose pgId is 12.
        stmt.bindLong(1, value.getPgId());
      }
    };
    // The query has no placeholders, so the acquired statement needs no binding before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row is removed, and the read Flowables then emit empty
        // lists.
        final String _query = "DELETE FROM course_history";
        return _query;
      }
    };
  }

  // Returns a cold Completable: the insert runs once per subscription, on the subscribing thread
  // or the one set with subscribeOn. onComplete fires only after the transaction has ended.
  @Override
  public Completable insertCourseHistory(final CourseHistory courseHistory) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Wrapping the single insert in a transaction lets endTransaction commit or roll it back
        // as a unit. Room notifies observers of course_history once that transaction ends.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCourseHistory.insert(courseHistory);
          // Reached only if insert returned normally. If insert throws, this line is skipped,
          // endTransaction rolls the write back, and the exception reaches the subscriber through
          // onError.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // In finally so every beginTransaction is balanced whether the insert succeeded or
          // threw; otherwise the transaction would stay open on this thread.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final CourseHistory courseHistory) {
    // Deferred like the insert: the delete runs only when subscribed, and again on each new
    // subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds pgId, executes, and returns a row count that is discarded here. Deleting
          // an absent row therefore still completes normally.
          __deletionAdapterOfCourseHistory.handle(courseHistory);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // pooled statement goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The count of removed rows is discarded. On an empty table it is zero, and the
          // Completable still completes.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Hands the statement back to its holder for the next deleteAll call; it must follow
          // endTransaction, since the statement is used until then.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  // Emits the full table as a list, newest visit first, and again after any write to
  // course_history. An empty table emits an empty list.
  @Override
  public Flowable<List<CourseHistory>> getAllCourseHistory() {
    // Example: visits at times 100, 300 and 200 come out as 300, 200, 100. Rows with equal
    // visitTime have no defined relative order.
    final String _sql = "SELECT * FROM course_history ORDER BY visitTime DESC";
    // Zero bound arguments because the SQL has no placeholders. The query object is created once
    // per method call and reused by every run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the callable outside a transaction. Only changes to the listed table
    // trigger a new run, so writes to other tables never produce a new list here.
    return RxRoom.createFlowable(__db, false, new String[]{"course_history"}, new Callable<List<CourseHistory>>() {
      @Override
      public List<CourseHistory> call() throws Exception {
        // Null passes no cancellation signal. The cursor is read in place and closed in the
        // finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per query rather than per row, so the mapping does
          // not depend on the column order of SELECT *. A missing column throws here, and the
          // subscriber receives it as an error.
          final int _cursorIndexOfPgId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgId");
          final int _cursorIndexOfPcId = CursorUtil.getColumnIndexOrThrow(_cursor, "pcId");
          final int _cursorIndexOfPcType = CursorUtil.getColumnIndexOrThrow(_cursor, "pcType");
          final int _cursorIndexOfPgKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgKey");
          final int _cursorIndexOfPgTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgTitle");
          final int _cursorIndexOfPgIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsPay");
          final int _cursorIndexOfPgClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pgClickCount");
          final int _cursorIndexOfPgTags = CursorUtil.getColumnIndexOrThrow(_cursor, "pgTags");
          final int _cursorIndexOfPgNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pgNumber");
          final int _cursorIndexOfPgHours = CursorUtil.getColumnIndexOrThrow(_cursor, "pgHours");
          final int _cursorIndexOfPgSales = CursorUtil.getColumnIndexOrThrow(_cursor, "pgSales");
          final int _cursorIndexOfPgMarketPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pgMarketPrice");
          final int _cursorIndexOfPgPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pgPrice");
          final int _cursorIndexOfPgSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "pgSummary");
          final int _cursorIndexOfPgKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "pgKeywords");
          final int _cursorIndexOfTeacherId = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherId");
          final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherName");
          final int _cursorIndexOfPgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pgContent");
          final int _cursorIndexOfPgThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "pgThumb");
          final int _cursorIndexOfPgThumbSquare = CursorUtil.getColumnIndexOrThrow(_cursor, "pgThumbSquare");
          final int _cursorIndexOfPgThumbBig = CursorUtil.getColumnIndexOrThrow(_cursor, "pgThumbBig");
          final int _cursorIndexOfPgImgText = CursorUtil.getColumnIndexOrThrow(_cursor, "pgImgText");
          final int _cursorIndexOfPgCommentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pgCommentNumber");
          final int _cursorIndexOfPgGives = CursorUtil.getColumnIndexOrThrow(_cursor, "pgGives");
          final int _cursorIndexOfPgIsShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsShipping");
          final int _cursorIndexOfPgIntegral = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIntegral");
          final int _cursorIndexOfPgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIndex");
          final int _cursorIndexOfPgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pgStatus");
          final int _cursorIndexOfPgIsBest = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsBest");
          final int _cursorIndexOfPgIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsNew");
          final int _cursorIndexOfPgIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsHot");
          final int _cursorIndexOfPgCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pgCreateTime");
          final int _cursorIndexOfPgUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pgUpdateTime");
          final int _cursorIndexOfPcName = CursorUtil.getColumnIndexOrThrow(_cursor, "pcName");
          final int _cursorIndexOfIsCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollection");
          final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
          final int _cursorIndexOfVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTime");
          // Presized to the row count so the list does not grow while filling. An empty table
          // gives a count of 0 and an empty list.
          final List<CourseHistory> _result = new ArrayList<CourseHistory>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
          // Each iteration builds a new CourseHistory, so emissions never share item objects.
          while(_cursor.moveToNext()) {
            final CourseHistory _item;
            _item = new CourseHistory();
            final int _tmpPgId;
            // Int columns are read with getInt and no null test; the insert above always binds a
            // number to them.
            _tmpPgId = _cursor.getInt(_cursorIndexOfPgId);
            _item.setPgId(_tmpPgId);
            final int _tmpPcId;
            _tmpPcId = _cursor.getInt(_cursorIndexOfPcId);
            _item.setPcId(_tmpPcId);
            final int _tmpPcType;
            _tmpPcType = _cursor.getInt(_cursorIndexOfPcType);
            _item.setPcType(_tmpPcType);
            final String _tmpPgKey;
            _tmpPgKey = _cursor.getString(_cursorIndexOfPgKey);
            _item.setPgKey(_tmpPgKey);
            final String _tmpPgTitle;
            _tmpPgTitle = _cursor.getString(_cursorIndexOfPgTitle);
            _item.setPgTitle(_tmpPgTitle);
            final int _tmpPgIsPay;
            _tmpPgIsPay = _cursor.getInt(_cursorIndexOfPgIsPay);
            _item.setPgIsPay(_tmpPgIsPay);
            // Read into a boxed Long with an explicit isNull test, so a stored NULL comes back as
            // null rather than as a number. This matches how the insert stores a null
            // pgClickCount: null in, NULL stored, null out.
            final Long _tmpPgClickCount;
            if (_cursor.isNull(_cursorIndexOfPgClickCount)) {
              _tmpPgClickCount = null;
            } else {
              _tmpPgClickCount = _cursor.getLong(_cursorIndexOfPgClickCount);
            }
            _item.setPgClickCount(_tmpPgClickCount);
            final String _tmpPgTags;
            _tmpPgTags = _cursor.getString(_cursorIndexOfPgTags);
            _item.setPgTags(_tmpPgTags);
            final int _tmpPgNumber;
            _tmpPgNumber = _cursor.getInt(_cursorIndexOfPgNumber);
            _item.setPgNumber(_tmpPgNumber);
            final int _tmpPgHours;
            _tmpPgHours = _cursor.getInt(_cursorIndexOfPgHours);
            _item.setPgHours(_tmpPgHours);
            final int _tmpPgSales;
            _tmpPgSales = _cursor.getInt(_cursorIndexOfPgSales);
            _item.setPgSales(_tmpPgSales);
            final int _tmpPgMarketPrice;
            _tmpPgMarketPrice = _cursor.getInt(_cursorIndexOfPgMarketPrice);
            _item.setPgMarketPrice(_tmpPgMarketPrice);
            final int _tmpPgPrice;
            _tmpPgPrice = _cursor.getInt(_cursorIndexOfPgPrice);
            _item.setPgPrice(_tmpPgPrice);
            final String _tmpPgSummary;
            _tmpPgSummary = _cursor.getString(_cursorIndexOfPgSummary);
            _item.setPgSummary(_tmpPgSummary);
            final String _tmpPgKeywords;
            _tmpPgKeywords = _cursor.getString(_cursorIndexOfPgKeywords);
            _item.setPgKeywords(_tmpPgKeywords);
            final int _tmpTeacherId;
            _tmpTeacherId = _cursor.getInt(_cursorIndexOfTeacherId);
            _item.setTeacherId(_tmpTeacherId);
            final String _tmpTeacherName;
            _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
            _item.setTeacherName(_tmpTeacherName);
            final String _tmpPgContent;
            _tmpPgContent = _cursor.getString(_cursorIndexOfPgContent);
            _item.setPgContent(_tmpPgContent);
            final String _tmpPgThumb;
            _tmpPgThumb = _cursor.getString(_cursorIndexOfPgThumb);
            _item.setPgThumb(_tmpPgThumb);
            final String _tmpPgThumbSquare;
            _tmpPgThumbSquare = _cursor.getString(_cursorIndexOfPgThumbSquare);
            _item.setPgThumbSquare(_tmpPgThumbSquare);
            final String _tmpPgThumbBig;
            _tmpPgThumbBig = _cursor.getString(_cursorIndexOfPgThumbBig);
            _item.setPgThumbBig(_tmpPgThumbBig);
            final String _tmpPgImgText;
            _tmpPgImgText = _cursor.getString(_cursorIndexOfPgImgText);
            _item.setPgImgText(_tmpPgImgText);
            final int _tmpPgCommentNumber;
            _tmpPgCommentNumber = _cursor.getInt(_cursorIndexOfPgCommentNumber);
            _item.setPgCommentNumber(_tmpPgCommentNumber);
            final int _tmpPgGives;
            _tmpPgGives = _cursor.getInt(_cursorIndexOfPgGives);
            _item.setPgGives(_tmpPgGives);
            final int _tmpPgIsShipping;
            _tmpPgIsShipping = _cursor.getInt(_cursorIndexOfPgIsShipping);
            _item.setPgIsShipping(_tmpPgIsShipping);
            final int _tmpPgIntegral;
            _tmpPgIntegral = _cursor.getInt(_cursorIndexOfPgIntegral);
            _item.setPgIntegral(_tmpPgIntegral);
            final int _tmpPgIndex;
            _tmpPgIndex = _cursor.getInt(_cursorIndexOfPgIndex);
            _item.setPgIndex(_tmpPgIndex);
            final int _tmpPgStatus;
            _tmpPgStatus = _cursor.getInt(_cursorIndexOfPgStatus);
            _item.setPgStatus(_tmpPgStatus);
            final int _tmpPgIsBest;
            _tmpPgIsBest = _cursor.getInt(_cursorIndexOfPgIsBest);
            _item.setPgIsBest(_tmpPgIsBest);
            final int _tmpPgIsNew;
            _tmpPgIsNew = _cursor.getInt(_cursorIndexOfPgIsNew);
            _item.setPgIsNew(_tmpPgIsNew);
            final int _tmpPgIsHot;
            _tmpPgIsHot = _cursor.getInt(_cursorIndexOfPgIsHot);
            _item.setPgIsHot(_tmpPgIsHot);
            // Read with getLong to match the long binding; an int could not hold values above
            // 2147483647.
            final long _tmpPgCreateTime;
            _tmpPgCreateTime = _cursor.getLong(_cursorIndexOfPgCreateTime);
            _item.setPgCreateTime(_tmpPgCreateTime);
            final long _tmpPgUpdateTime;
            _tmpPgUpdateTime = _cursor.getLong(_cursorIndexOfPgUpdateTime);
            _item.setPgUpdateTime(_tmpPgUpdateTime);
            final String _tmpPcName;
            _tmpPcName = _cursor.getString(_cursorIndexOfPcName);
            _item.setPcName(_tmpPcName);
            final int _tmpIsCollection;
            _tmpIsCollection = _cursor.getInt(_cursorIndexOfIsCollection);
            _item.setIsCollection(_tmpIsCollection);
            final int _tmpIsGive;
            _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive);
            _item.setIsGive(_tmpIsGive);
            final long _tmpVisitTime;
            _tmpVisitTime = _cursor.getLong(_cursorIndexOfVisitTime);
            _item.setVisitTime(_tmpVisitTime);
            _result.add(_item);
          }
          // Each returned list is one emission. The next table change runs this callable again and
          // emits a new list instead of changing this one.
          return _result;
        } finally {
          // In finally so the cursor is freed even when a column lookup or getter throws partway
          // through a row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to Room's pool once the callable is finalized, after the
        // Flowable no longer references it.
        _statement.release();
      }
    });
  }

  // No WHERE clause, so rows of every pcType are emitted, highest pcType first, in the same
  // table-change-driven way.
  @Override
  public Flowable<List<CourseHistory>> getAllCourseHistoryByPcType() {
    // Example: rows with pcType 1, 3 and 2 come out as 3, 2, 1. Rows sharing a pcType have no
    // defined order, because visitTime is not used to break ties.
    final String _sql = "SELECT * FROM course_history ORDER BY pcType DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same single table as getAllCourseHistory, so any insert, delete or deleteAll
    // above causes a new query here too.
    return RxRoom.createFlowable(__db, false, new String[]{"course_history"}, new Callable<List<CourseHistory>>() {
      @Override
      public List<CourseHistory> call() throws Exception {
        // Same cursor path as getAllCourseHistory with only the ORDER BY changed. The row mapping
        // below must stay identical to that method when columns change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPgId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgId");
          final int _cursorIndexOfPcId = CursorUtil.getColumnIndexOrThrow(_cursor, "pcId");
          final int _cursorIndexOfPcType = CursorUtil.getColumnIndexOrThrow(_cursor, "pcType");
          final int _cursorIndexOfPgKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgKey");
          final int _cursorIndexOfPgTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgTitle");
          final int _cursorIndexOfPgIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsPay");
          final int _cursorIndexOfPgClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pgClickCount");
          final int _cursorIndexOfPgTags = CursorUtil.getColumnIndexOrThrow(_cursor, "pgTags");
          final int _cursorIndexOfPgNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pgNumber");
          final int _cursorIndexOfPgHours = CursorUtil.getColumnIndexOrThrow(_cursor, "pgHours");
          final int _cursorIndexOfPgSales = CursorUtil.getColumnIndexOrThrow(_cursor, "pgSales");
          final int _cursorIndexOfPgMarketPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pgMarketPrice");
          final int _cursorIndexOfPgPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "pgPrice");
          final int _cursorIndexOfPgSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "pgSummary");
          final int _cursorIndexOfPgKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "pgKeywords");
          final int _cursorIndexOfTeacherId = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherId");
          final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "teacherName");
          final int _cursorIndexOfPgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pgContent");
          final int _cursorIndexOfPgThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "pgThumb");
          final int _cursorIndexOfPgThumbSquare = CursorUtil.getColumnIndexOrThrow(_cursor, "pgThumbSquare");
          final int _cursorIndexOfPgThumbBig = CursorUtil.getColumnIndexOrThrow(_cursor, "pgThumbBig");
          final int _cursorIndexOfPgImgText = CursorUtil.getColumnIndexOrThrow(_cursor, "pgImgText");
          final int _cursorIndexOfPgCommentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pgCommentNumber");
          final int _cursorIndexOfPgGives = CursorUtil.getColumnIndexOrThrow(_cursor, "pgGives");
          final int _cursorIndexOfPgIsShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsShipping");
          final int _cursorIndexOfPgIntegral = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIntegral");
          final int _cursorIndexOfPgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIndex");
          final int _cursorIndexOfPgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pgStatus");
          final int _cursorIndexOfPgIsBest = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsBest");
          final int _cursorIndexOfPgIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsNew");
          final int _cursorIndexOfPgIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "pgIsHot");
          final int _cursorIndexOfPgCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pgCreateTime");
          final int _cursorIndexOfPgUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pgUpdateTime");
          final int _cursorIndexOfPcName = CursorUtil.getColumnIndexOrThrow(_cursor, "pcName");
          final int _cursorIndexOfIsCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollection");
          final int _cursorIndexOfIsGive = CursorUtil.getColumnIndexOrThrow(_cursor, "isGive");
          final int _cursorIndexOfVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTime");
          // Capacity equals the row count, so a table with no rows yields an empty list emission
          // rather than an error.
          final List<CourseHistory> _result = new ArrayList<CourseHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CourseHistory _item;
            _item = new CourseHistory();
            final int _tmpPgId;
            _tmpPgId = _cursor.getInt(_cursorIndexOfPgId);
            _item.setPgId(_tmpPgId);
            final int _tmpPcId;
            _tmpPcId = _cursor.getInt(_cursorIndexOfPcId);
            _item.setPcId(_tmpPcId);
            final int _tmpPcType;
            _tmpPcType = _cursor.getInt(_cursorIndexOfPcType);
            _item.setPcType(_tmpPcType);
            final String _tmpPgKey;
            _tmpPgKey = _cursor.getString(_cursorIndexOfPgKey);
            _item.setPgKey(_tmpPgKey);
            final String _tmpPgTitle;
            _tmpPgTitle = _cursor.getString(_cursorIndexOfPgTitle);
            _item.setPgTitle(_tmpPgTitle);
            final int _tmpPgIsPay;
            _tmpPgIsPay = _cursor.getInt(_cursorIndexOfPgIsPay);
            _item.setPgIsPay(_tmpPgIsPay);
            // The same null-aware boxed read as in the other query. pgClickCount is the only
            // column here that is checked with isNull.
            final Long _tmpPgClickCount;
            if (_cursor.isNull(_cursorIndexOfPgClickCount)) {
              _tmpPgClickCount = null;
            } else {
              _tmpPgClickCount = _cursor.getLong(_cursorIndexOfPgClickCount);
            }
            _item.setPgClickCount(_tmpPgClickCount);
            final String _tmpPgTags;
            _tmpPgTags = _cursor.getString(_cursorIndexOfPgTags);
            _item.setPgTags(_tmpPgTags);
            final int _tmpPgNumber;
            _tmpPgNumber = _cursor.getInt(_cursorIndexOfPgNumber);
            _item.setPgNumber(_tmpPgNumber);
            final int _tmpPgHours;
            _tmpPgHours = _cursor.getInt(_cursorIndexOfPgHours);
            _item.setPgHours(_tmpPgHours);
            final int _tmpPgSales;
            _tmpPgSales = _cursor.getInt(_cursorIndexOfPgSales);
            _item.setPgSales(_tmpPgSales);
            final int _tmpPgMarketPrice;
            _tmpPgMarketPrice = _cursor.getInt(_cursorIndexOfPgMarketPrice);
            _item.setPgMarketPrice(_tmpPgMarketPrice);
            final int _tmpPgPrice;
            _tmpPgPrice = _cursor.getInt(_cursorIndexOfPgPrice);
            _item.setPgPrice(_tmpPgPrice);
            final String _tmpPgSummary;
            _tmpPgSummary = _cursor.getString(_cursorIndexOfPgSummary);
            _item.setPgSummary(_tmpPgSummary);
            final String _tmpPgKeywords;
            _tmpPgKeywords = _cursor.getString(_cursorIndexOfPgKeywords);
            _item.setPgKeywords(_tmpPgKeywords);
            final int _tmpTeacherId;
            _tmpTeacherId = _cursor.getInt(_cursorIndexOfTeacherId);
            _item.setTeacherId(_tmpTeacherId);
            final String _tmpTeacherName;
            _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
            _item.setTeacherName(_tmpTeacherName);
            final String _tmpPgContent;
            _tmpPgContent = _cursor.getString(_cursorIndexOfPgContent);
            _item.setPgContent(_tmpPgContent);
            final String _tmpPgThumb;
            _tmpPgThumb = _cursor.getString(_cursorIndexOfPgThumb);
            _item.setPgThumb(_tmpPgThumb);
            final String _tmpPgThumbSquare;
            _tmpPgThumbSquare = _cursor.getString(_cursorIndexOfPgThumbSquare);
            _item.setPgThumbSquare(_tmpPgThumbSquare);
            final String _tmpPgThumbBig;
            _tmpPgThumbBig = _cursor.getString(_cursorIndexOfPgThumbBig);
            _item.setPgThumbBig(_tmpPgThumbBig);
            final String _tmpPgImgText;
            _tmpPgImgText = _cursor.getString(_cursorIndexOfPgImgText);
            _item.setPgImgText(_tmpPgImgText);
            final int _tmpPgCommentNumber;
            _tmpPgCommentNumber = _cursor.getInt(_cursorIndexOfPgCommentNumber);
            _item.setPgCommentNumber(_tmpPgCommentNumber);
            final int _tmpPgGives;
            _tmpPgGives = _cursor.getInt(_cursorIndexOfPgGives);
            _item.setPgGives(_tmpPgGives);
            final int _tmpPgIsShipping;
            _tmpPgIsShipping = _cursor.getInt(_cursorIndexOfPgIsShipping);
            _item.setPgIsShipping(_tmpPgIsShipping);
            final int _tmpPgIntegral;
            _tmpPgIntegral = _cursor.getInt(_cursorIndexOfPgIntegral);
            _item.setPgIntegral(_tmpPgIntegral);
            final int _tmpPgIndex;
            _tmpPgIndex = _cursor.getInt(_cursorIndexOfPgIndex);
            _item.setPgIndex(_tmpPgIndex);
            final int _tmpPgStatus;
            _tmpPgStatus = _cursor.getInt(_cursorIndexOfPgStatus);
            _item.setPgStatus(_tmpPgStatus);
            final int _tmpPgIsBest;
            _tmpPgIsBest = _cursor.getInt(_cursorIndexOfPgIsBest);
            _item.setPgIsBest(_tmpPgIsBest);
            final int _tmpPgIsNew;
            _tmpPgIsNew = _cursor.getInt(_cursorIndexOfPgIsNew);
            _item.setPgIsNew(_tmpPgIsNew);
            final int _tmpPgIsHot;
            _tmpPgIsHot = _cursor.getInt(_cursorIndexOfPgIsHot);
            _item.setPgIsHot(_tmpPgIsHot);
            final long _tmpPgCreateTime;
            _tmpPgCreateTime = _cursor.getLong(_cursorIndexOfPgCreateTime);
            _item.setPgCreateTime(_tmpPgCreateTime);
            final long _tmpPgUpdateTime;
            _tmpPgUpdateTime = _cursor.getLong(_cursorIndexOfPgUpdateTime);
            _item.setPgUpdateTime(_tmpPgUpdateTime);
            final String _tmpPcName;
            _tmpPcName = _cursor.getString(_cursorIndexOfPcName);
            _item.setPcName(_tmpPcName);
            final int _tmpIsCollection;
            _tmpIsCollection = _cursor.getInt(_cursorIndexOfIsCollection);
            _item.setIsCollection(_tmpIsCollection);
            final int _tmpIsGive;
            _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive);
            _item.setIsGive(_tmpIsGive);
            final long _tmpVisitTime;
            _tmpVisitTime = _cursor.getLong(_cursorIndexOfVisitTime);
            _item.setVisitTime(_tmpVisitTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed whether the mapping finishes or throws, as in the other read method.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this method's pooled query object when the callable is finalized, as in
        // getAllCourseHistory.
        _statement.release();
      }
    });
  }
}
