// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper (androidx.sqlite, not served here): opens a
// database lazily and drives its Callback through create, upgrade or downgrade, and open.
package androidx.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteException;

/**
 * Declares only getWritableDatabase and close; the androidx interface also has
 * getReadableDatabase, getDatabaseName and setWriteAheadLoggingEnabled.
 */
public interface SupportSQLiteOpenHelper {
  SupportSQLiteDatabase getWritableDatabase();

  void close();

  /** Told about each stage of opening the database; version is the schema version it expects. */
  abstract class Callback {
    public final int version;

    public Callback(int version) {
      this.version = version;
    }

    public abstract void onCreate(SupportSQLiteDatabase db);

    public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

    public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
      throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    public void onOpen(SupportSQLiteDatabase db) {
    }
  }

  /** What a Factory needs to build a helper: the context, the file name (null: in memory) and the callback. */
  class Configuration {
    public final Context context;
    public final String name;
    public final Callback callback;

    Configuration(Context context, String name, Callback callback) {
      this.context = context;
      this.name = name;
      this.callback = callback;
    }

    public static Builder builder(Context context) {
      return new Builder(context);
    }

    public static class Builder {
      private final Context context;
      private String name;
      private Callback callback;

      Builder(Context context) {
        this.context = context;
      }

      public Builder name(String name) {
        this.name = name;
        return this;
      }

      public Builder callback(Callback callback) {
        this.callback = callback;
        return this;
      }

      public Configuration build() {
        if (context == null) throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        if (callback == null) throw new IllegalArgumentException("Must set a callback to create the configuration.");
        return new Configuration(context, name, callback);
      }
    }
  }

  interface Factory {
    SupportSQLiteOpenHelper create(Configuration configuration);
  }
}
