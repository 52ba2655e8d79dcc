/*
 * Implements the Room database with two tables, EnhanceVideoTask and LUTItem, and hands out one
 * DAO per table. Room calls createOpenHelper and createInvalidationTracker while it builds the
 * database. The open helper comes from the configured factory, and the tracker watches both tables
 * so observers of either are told of writes. Each DAO accessor creates its DAO on first use and
 * returns that same instance afterwards, shared through volatile fields. No auto-migrations,
 * migration specs or type converters are declared.
 */
package ixvelio.app.remove.repository.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class IxveLioDatabase_Impl extends IxveLioDatabase {
  /**
   * Volatile so that a DAO written inside the synchronized block is fully visible to threads that
   * read it through the unlocked fast path.
   */
  public volatile EnhanceVideoTaskDao _enhanceVideoTaskDao;

  public volatile LutItemDao _lUTItemDao;

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so both maps stay empty and only the two named tables
    // are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EnhanceVideoTask", "LUTItem");
  }

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new DatabaseOpenDelegate(this), "74ed94b23b8fc1a496da7ac71591d31a", "32170dec30839d1b0672f4956e15a4b9");
    final Context _context = config.context;
    // The RoomOpenHelper callback routes create, open and upgrade events to the delegate, and both
    // optional flags are left off.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is listed with an empty list, so neither requires a type converter class.
    _typeConvertersMap.put(EnhanceVideoTaskDao.class, Collections.emptyList());
    _typeConvertersMap.put(LutItemDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final LutItemDao getLutItemDao() {
    if (_lUTItemDao != null) {
      return _lUTItemDao;
    } else {
      synchronized(this) {
        // Second null check under the lock: two threads can both see null above, but only the
        // first to enter creates the DAO, so every caller gets one instance.
        if(_lUTItemDao == null) {
          _lUTItemDao = new LutItemDao(this);
        }
        return _lUTItemDao;
      }
    }
  }

  @Override
  public final EnhanceVideoTaskDao enhanceVideoTaskDao() {
    if (_enhanceVideoTaskDao != null) {
      return _enhanceVideoTaskDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern as getLutItemDao, on its own field.
        if(_enhanceVideoTaskDao == null) {
          _enhanceVideoTaskDao = new EnhanceVideoTaskDao(this);
        }
        return _enhanceVideoTaskDao;
      }
    }
  }
}
