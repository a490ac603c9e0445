/*
 * Implements PlayAnimeDao over a Room database whose rows in table_anime hold AnimeDataItem
 * values. Writes go through CoroutinesRoom.execute inside an explicit transaction, and each uses
 * one of three prepared adapters: an insert that aborts on conflict for batches, an insert that
 * replaces on conflict for single items, and a delete keyed by name. Suspend reads acquire a
 * RoomSQLiteQuery, map each cursor row back to an AnimeDataItem, and turn the stored videoType
 * text into the enum with stringToVideoType, the inverse of videoTypeToString used when binding.
 * findByName instead returns LiveData that runs its query again whenever table_anime changes.
 */
package io.github.ralravel.playanime.localstorage.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.github.ralravel.playanime.utils.VideoType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PlayAnimeDao_Impl implements PlayAnimeDao {
  /**
   * Shared by all adapters and queries. Every transaction and invalidation notice goes through it.
   */
  private final RoomDatabase __db;

  /**
   * The insert that aborts on conflict. Only insertAll uses it.
   */
  private final EntityInsertionAdapter<AnimeDataItem> __insertionAdapterOfAnimeDataItem;

  /**
   * The insert that replaces on conflict. Only insert uses it.
   */
  private final EntityInsertionAdapter<AnimeDataItem> __insertionAdapterOfAnimeDataItem_1;

  /**
   * Deletes by name, so one call removes every row with that name, not just the row carrying the
   * item's id.
   */
  private final EntityDeletionOrUpdateAdapter<AnimeDataItem> __deletionAdapterOfAnimeDataItem;

  public PlayAnimeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnimeDataItem = new EntityInsertionAdapter<AnimeDataItem>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `table_anime` (`id`,`name`,`description`,`uploadedDate`,`videoUrl`,`imgUrl`,`videoType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AnimeDataItem value) {
        // Positions 1 to 7 must follow the column order in the INSERT text above. If either side
        // is reordered, values are written into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getDescription());
        stmt.bindString(4, value.getUploadedDate());
        stmt.bindString(5, value.getVideoUrl());
        stmt.bindString(6, value.getImgUrl());
        // The enum is stored as its constant text; for example, VideoType.SUB is bound as "SUB"
        // and read back by stringToVideoType.
        final String _tmp = videoTypeToString(value.getVideoType());
        stmt.bindString(7, _tmp);
      }
    };
    this.__insertionAdapterOfAnimeDataItem_1 = new EntityInsertionAdapter<AnimeDataItem>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `table_anime` (`id`,`name`,`description`,`uploadedDate`,`videoUrl`,`imgUrl`,`videoType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AnimeDataItem value) {
        // The binding is the same as in the abort adapter, and only the conflict clause differs. A
        // row that clashes on a unique key is removed and this item is written in its place.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getDescription());
        stmt.bindString(4, value.getUploadedDate());
        stmt.bindString(5, value.getVideoUrl());
        stmt.bindString(6, value.getImgUrl());
        final String _tmp = videoTypeToString(value.getVideoType());
        stmt.bindString(7, _tmp);
      }
    };
    this.__deletionAdapterOfAnimeDataItem = new EntityDeletionOrUpdateAdapter<AnimeDataItem>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `table_anime` WHERE `name` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AnimeDataItem value) {
        // Only the name is bound, to fill the single placeholder in the WHERE clause. The item's
        // other fields play no part in the match.
        stmt.bindString(1, value.getName());
      }
    };
  }

  @Override
  public Object insertAll(final AnimeDataItem[] animeDataItem,
      Continuation<? super Unit> continuation) {
    // The true flag makes the block run on Room's transaction dispatcher. The calling coroutine
    // suspends until the block completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Under OR ABORT, a conflict on any element throws and setTransactionSuccessful is
          // skipped, so endTransaction rolls back the whole batch. For example, if the second of
          // three items clashes, the table is left unchanged.
          __insertionAdapterOfAnimeDataItem.insert(animeDataItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // This runs on success and on failure, so the transaction is always ended. It commits
          // only if setTransactionSuccessful was reached.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final AnimeDataItem browseAnimeDataItem,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Under OR REPLACE, a clash on a unique key does not throw. The old row gives way to
          // this item.
          __insertionAdapterOfAnimeDataItem_1.insert(browseAnimeDataItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final AnimeDataItem animeDataItem, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, and that count is dropped. Deleting a name
          // that isn't stored does nothing and is not an error.
          __deletionAdapterOfAnimeDataItem.handle(animeDataItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<AnimeDataItem>> continuation) {
    // Returns every row, sorted by name in ascending order.
    final String _sql = "SELECT * FROM table_anime ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine stop the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // With false, the read is not wrapped in a transaction, unlike the writes above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnimeDataItem>>() {
      @Override
      public List<AnimeDataItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so SELECT * maps
          // correctly whatever the table's column order. A missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUploadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedDate");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
          // The list is sized to the row count in advance. An empty table gives an empty list,
          // never null.
          final List<AnimeDataItem> _result = new ArrayList<AnimeDataItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnimeDataItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpUploadedDate;
            _tmpUploadedDate = _cursor.getString(_cursorIndexOfUploadedDate);
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmpImgUrl;
            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            final VideoType _tmpVideoType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfVideoType);
            // A stored value other than RAW, SUB or DUB makes the whole read throw rather than
            // skipping that row.
            _tmpVideoType = stringToVideoType(_tmp);
            _item = new AnimeDataItem(_tmpId,_tmpName,_tmpDescription,_tmpUploadedDate,_tmpVideoUrl,_tmpImgUrl,_tmpVideoType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both are freed even if mapping throws. The statement can be released here because each
          // call acquires its own query and runs it only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findAllByName(final String name,
      Continuation<? super List<AnimeDataItem>> continuation) {
    // UPPER on both sides makes the match ignore the case of ASCII letters. The caller supplies
    // any wildcards: "%nar%" matches "Naruto", while "nar" matches only names such as "NAR" or
    // "Nar".
    final String _sql = "SELECT * FROM table_anime WHERE UPPER(name) LIKE UPPER(?) ORDER BY name ASC";
    // The 1 is the number of ? placeholders. The finally block below releases the acquired query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The name is bound as a parameter rather than joined into the SQL text, so any quote
    // characters in it are matched as plain text.
    _statement.bindString(_argIndex, name);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnimeDataItem>>() {
      @Override
      public List<AnimeDataItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUploadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedDate");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
          final List<AnimeDataItem> _result = new ArrayList<AnimeDataItem>(_cursor.getCount());
          // The query already sorts the rows, so the list keeps them in name order.
          while (_cursor.moveToNext()) {
            final AnimeDataItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpUploadedDate;
            _tmpUploadedDate = _cursor.getString(_cursorIndexOfUploadedDate);
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmpImgUrl;
            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            final VideoType _tmpVideoType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfVideoType);
            _tmpVideoType = stringToVideoType(_tmp);
            _item = new AnimeDataItem(_tmpId,_tmpName,_tmpDescription,_tmpUploadedDate,_tmpVideoUrl,_tmpImgUrl,_tmpVideoType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<AnimeDataItem> findByName(final String name) {
    // There is no UPPER here, so matching rests on LIKE alone. With no ORDER BY, the query does
    // not fix which row LIMIT 1 returns when several names match.
    final String _sql = "SELECT * FROM table_anime WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    // The callable runs again whenever table_anime is invalidated while the LiveData has an active
    // observer. Observers therefore see inserts and deletes without calling this method again.
    return __db.getInvalidationTracker().createLiveData(new String[] {"table_anime"}, false, new Callable<AnimeDataItem>() {
      @Override
      public AnimeDataItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUploadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedDate");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
          final AnimeDataItem _result;
          // No matching row gives null, which the LiveData delivers as its value.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpUploadedDate;
            _tmpUploadedDate = _cursor.getString(_cursorIndexOfUploadedDate);
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmpImgUrl;
            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            final VideoType _tmpVideoType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfVideoType);
            _tmpVideoType = stringToVideoType(_tmp);
            _result = new AnimeDataItem(_tmpId,_tmpName,_tmpDescription,_tmpUploadedDate,_tmpVideoUrl,_tmpImgUrl,_tmpVideoType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is re-run on every invalidation, so the statement lives as long as the LiveData
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because videoType is converted by the two private methods below, not by a registered
    // type converter.
    return Collections.emptyList();
  }

  private String videoTypeToString(VideoType _value) {
    final String _result;
    // A switch on a null enum throws NullPointerException, so an item with no videoType cannot be
    // inserted. The default branch fires only for a VideoType constant that has no case here.
    switch (_value) {
      case RAW: {
        _result = "RAW";
        break;
      }
      case SUB: {
        _result = "SUB";
        break;
      }
      case DUB: {
        _result = "DUB";
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
    return _result;
  }

  private VideoType stringToVideoType(String _value) {
    final VideoType _result;
    // The strings must match videoTypeToString exactly, including case, so "sub" in the column
    // throws. A null column value throws NullPointerException from the switch.
    switch (_value) {
      case "RAW": {
        _result = VideoType.RAW;
        break;
      }
      case "SUB": {
        _result = VideoType.SUB;
        break;
      }
      case "DUB": {
        _result = VideoType.DUB;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }
}
