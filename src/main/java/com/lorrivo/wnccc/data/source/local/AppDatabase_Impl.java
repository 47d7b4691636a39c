/*
 * Room database implementation backed by a single table, course_history. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 1, then
 * passes it to the configured SQLite open-helper factory. RoomOpenHelper compares the identity
 * hash stored in room_master_table with the hashes passed to its constructor, so the two copies of
 * the hash must stay in step. createInvalidationTracker registers course_history so that
 * observable DAO queries re-emit after writes. courseHistoryDao lazily builds one DAO that all
 * callers share.
 */
package com.lorrivo.wnccc.data.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked read in courseHistoryDao sees a fully built DAO published by
  // another thread.
  private volatile CourseHistoryDao _courseHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version that RoomOpenHelper compares against the
    // version on disk when deciding whether to create or migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types, nullability and the pgId primary key must match the column map
        // built in onValidateSchema, or validation fails on every open. pgClickCount is the only
        // INTEGER column without NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_history` (`pgId` INTEGER NOT NULL, `pcId` INTEGER NOT NULL, `pcType` INTEGER NOT NULL, `pgKey` TEXT, `pgTitle` TEXT, `pgIsPay` INTEGER NOT NULL, `pgClickCount` INTEGER, `pgTags` TEXT, `pgNumber` INTEGER NOT NULL, `pgHours` INTEGER NOT NULL, `pgSales` INTEGER NOT NULL, `pgMarketPrice` INTEGER NOT NULL, `pgPrice` INTEGER NOT NULL, `pgSummary` TEXT, `pgKeywords` TEXT, `teacherId` INTEGER NOT NULL, `teacherName` TEXT, `pgContent` TEXT, `pgThumb` TEXT, `pgThumbSquare` TEXT, `pgThumbBig` TEXT, `pgImgText` TEXT, `pgCommentNumber` INTEGER NOT NULL, `pgGives` INTEGER NOT NULL, `pgIsShipping` INTEGER NOT NULL, `pgIntegral` INTEGER NOT NULL, `pgIndex` INTEGER NOT NULL, `pgStatus` INTEGER NOT NULL, `pgIsBest` INTEGER NOT NULL, `pgIsNew` INTEGER NOT NULL, `pgIsHot` INTEGER NOT NULL, `pgCreateTime` INTEGER NOT NULL, `pgUpdateTime` INTEGER NOT NULL, `pcName` TEXT, `isCollection` INTEGER NOT NULL, `isGive` INTEGER NOT NULL, `visitTime` INTEGER NOT NULL, PRIMARY KEY(`pgId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps room_master_table at a single row, so INSERT OR REPLACE overwrites
        // the previous hash instead of adding another row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc45769e97f266ea8dac002e71fb621d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration: the table is dropped, and only afterwards are
        // registered callbacks told, so they see the post-drop state.
        _db.execSQL("DROP TABLE IF EXISTS `course_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised, which uses this
        // connection to set up its change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration runs so that migration SQL does not fire
        // them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 37 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsCourseHistory = new HashMap<String, TableInfo.Column>(37);
        // Arguments: name, affinity, notNull, primary-key position (1 for pgId, 0 for every other
        // column), default value and origin. notNull mirrors the NOT NULL clauses in
        // createAllTables.
        _columnsCourseHistory.put("pgId", new TableInfo.Column("pgId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pcId", new TableInfo.Column("pcId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pcType", new TableInfo.Column("pcType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgKey", new TableInfo.Column("pgKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgTitle", new TableInfo.Column("pgTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgIsPay", new TableInfo.Column("pgIsPay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgClickCount", new TableInfo.Column("pgClickCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgTags", new TableInfo.Column("pgTags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgNumber", new TableInfo.Column("pgNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgHours", new TableInfo.Column("pgHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgSales", new TableInfo.Column("pgSales", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgMarketPrice", new TableInfo.Column("pgMarketPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgPrice", new TableInfo.Column("pgPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgSummary", new TableInfo.Column("pgSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgKeywords", new TableInfo.Column("pgKeywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("teacherId", new TableInfo.Column("teacherId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("teacherName", new TableInfo.Column("teacherName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgContent", new TableInfo.Column("pgContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgThumb", new TableInfo.Column("pgThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgThumbSquare", new TableInfo.Column("pgThumbSquare", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgThumbBig", new TableInfo.Column("pgThumbBig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgImgText", new TableInfo.Column("pgImgText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgCommentNumber", new TableInfo.Column("pgCommentNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgGives", new TableInfo.Column("pgGives", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgIsShipping", new TableInfo.Column("pgIsShipping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgIntegral", new TableInfo.Column("pgIntegral", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgIndex", new TableInfo.Column("pgIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgStatus", new TableInfo.Column("pgStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgIsBest", new TableInfo.Column("pgIsBest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgIsNew", new TableInfo.Column("pgIsNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgIsHot", new TableInfo.Column("pgIsHot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgCreateTime", new TableInfo.Column("pgCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pgUpdateTime", new TableInfo.Column("pgUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("pcName", new TableInfo.Column("pcName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("isCollection", new TableInfo.Column("isCollection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("isGive", new TableInfo.Column("isGive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseHistory.put("visitTime", new TableInfo.Column("visitTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets because the table declares no foreign keys or indices; any index added later
        // on disk would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseHistory = new TableInfo("course_history", _columnsCourseHistory, _foreignKeysCourseHistory, _indicesCourseHistory);
        // Reads the table as it actually exists in the file and compares it with the expected
        // layout. On a mismatch the result carries both descriptions, and RoomOpenHelper uses that
        // message to fail the open.
        final TableInfo _existingCourseHistory = TableInfo.read(_db, "course_history");
        if (! _infoCourseHistory.equals(_existingCourseHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "course_history(com.lorrivo.wnccc.data.model.CourseHistory).\n"
                  + " Expected:\n" + _infoCourseHistory + "\n"
                  + " Found:\n" + _existingCourseHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc45769e97f266ea8dac002e71fb621d", "547b5cb5b50f9bce122730c4f2ca311d");
    // The callback built above is what the factory's helper calls on create, upgrade and open, so
    // schema handling runs through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so course_history is the only table tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "course_history");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the delete, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a Room transaction so that invalidation observers are notified once
      // when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `course_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes logged pages back to the main
      // file. VACUUM runs only when no outer transaction is still open, because SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CourseHistoryDao courseHistoryDao() {
    // Fast path with no lock once the DAO exists. The check is repeated under the lock so that two
    // threads racing on the first call still create only one instance.
    if (_courseHistoryDao != null) {
      return _courseHistoryDao;
    } else {
      synchronized(this) {
        if(_courseHistoryDao == null) {
          _courseHistoryDao = new CourseHistoryDao_Impl(this);
        }
        return _courseHistoryDao;
      }
    }
  }
}
