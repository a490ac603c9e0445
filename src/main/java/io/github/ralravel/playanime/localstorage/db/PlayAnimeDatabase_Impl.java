/*
 * Opens, creates and checks the on-disk SQLite schema for PlayAnimeDatabase, and hands out its
 * DAO. createOpenHelper wraps a RoomOpenHelper delegate with three jobs: it creates the table when
 * the file is new, checks the schema after creation or migration, and records the database and
 * starts change tracking on each open. The invalidation tracker watches table_anime, so LiveData
 * queries such as findByName re-run after writes. playAnimeDao lazily builds one PlayAnimeDao_Impl
 * that all callers share.
 */
package io.github.ralravel.playanime.localstorage.db;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for PlayAnimeDatabase, version 1: the single table table_anime, keyed by name.
 * Room.databaseBuilder finds this class by name.
 */
public final class PlayAnimeDatabase_Impl extends PlayAnimeDatabase {
  /**
   * volatile ensures that threads taking the unlocked fast path in playAnimeDao see a fully built
   * DAO once it is published.
   */
  private volatile PlayAnimeDao _playAnimeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 must equal the @Database version. It is compared with the file's stored version to
    // choose between creating, migrating or simply opening the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must match onValidateSchema exactly, or the
        // check right after creation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_anime` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `uploadedDate` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `videoType` TEXT NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash, which RoomOpenHelper compares on later opens with the first
        // hash string passed below. A mismatch means the schema in code changed without a
        // migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f1c0e0d3a9b6e4f7c2d8a1b0e9f3c6d')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room rebuilds the schema instead of migrating it. Registered callbacks are
        // told through onDestructiveMigration after the table is gone.
        db.execSQL("DROP TABLE IF EXISTS `table_anime`");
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
        // mDatabase and the invalidation tracker are set before the registered onOpen callbacks
        // run, so any query those callbacks issue finds a usable database with change tracking.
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected shape of table_anime. Every column is NOT NULL, name sits at primary-key
        // position 1 and the rest at 0, and there are no defaults, foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsTableAnime = new HashMap<String, TableInfo.Column>(7);
        _columnsTableAnime.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableAnime.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableAnime.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableAnime.put("uploadedDate", new TableInfo.Column("uploadedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableAnime.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableAnime.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableAnime.put("videoType", new TableInfo.Column("videoType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableAnime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableAnime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableAnime = new TableInfo("table_anime", _columnsTableAnime, _foreignKeysTableAnime, _indicesTableAnime);
        // Reads the real table from the file, and equals then compares its columns, foreign keys
        // and indices with the expected ones.
        final TableInfo _existingTableAnime = TableInfo.read(db, "table_anime");
        // On a mismatch, Room stops opening the database and reports this expected-versus-found
        // text. This happens, for example, when AnimeDataItem gained a field without a migration.
        if (!_infoTableAnime.equals(_existingTableAnime)) {
          return new RoomOpenHelper.ValidationResult(false, "table_anime(io.github.ralravel.playanime.localstorage.db.AnimeDataItem).\n"
                  + " Expected:\n" + _infoTableAnime + "\n"
                  + " Found:\n" + _existingTableAnime);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f1c0e0d3a9b6e4f7c2d8a1b0e9f3c6d", "a6d2b7e41f0c9e8d3b5a7c1f2e4d6b80");
    // The open-helper factory from the configuration creates the helper that owns the file named
    // in config.name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // table_anime is the only observed table, and there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_anime");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so a failure midway leaves every row in place.
      _db.execSQL("DELETE FROM `table_anime`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed. VACUUM then shrinks the file, but
      // only outside any enclosing transaction, since SQLite refuses to run VACUUM inside one.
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
    _typeConvertersMap.put(PlayAnimeDao.class, PlayAnimeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list in getAutoMigrations stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PlayAnimeDao playAnimeDao() {
    // Double-checked locking: later calls return through the unlocked read, and the locked
    // re-check ensures two first callers still receive the same instance.
    if (_playAnimeDao != null) {
      return _playAnimeDao;
    } else {
      synchronized(this) {
        if(_playAnimeDao == null) {
          _playAnimeDao = new PlayAnimeDao_Impl(this);
        }
        return _playAnimeDao;
      }
    }
  }
}
