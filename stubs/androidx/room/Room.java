// Stand-in for androidx.room.Room (room-runtime, not served here): the entry point that makes
// RoomDatabase builders for a file-backed or an in-memory database.
package androidx.room;

import android.content.Context;

/**
 * Builders made here take only migrations, unlike Room's, which also offer options such as
 * allowMainThreadQueries, fallbackToDestructiveMigration and addCallback; finding the generated
 * _Impl class works as in Room.
 */
public class Room {
  public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
    if (name == null || name.trim().isEmpty()) {
      throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
    }
    return new RoomDatabase.Builder<>(context, klass, name);
  }

  public static <T extends RoomDatabase> RoomDatabase.Builder<T> inMemoryDatabaseBuilder(Context context, Class<T> klass) {
    return new RoomDatabase.Builder<>(context, klass, null);
  }

  /** Creates the generated subclass named {@code <SimpleName>_Impl} in the database class's package. */
  static <T> T getGeneratedImplementation(Class<T> klass, String suffix) {
    final String fullPackage = klass.getPackage().getName();
    final String name = klass.getCanonicalName();
    final String postPackageName = fullPackage.isEmpty() ? name : name.substring(fullPackage.length() + 1);
    final String implName = postPackageName.replace('.', '_') + suffix;
    try {
      final String fullClassName = fullPackage.isEmpty() ? implName : fullPackage + "." + implName;
      @SuppressWarnings("unchecked")
      final Class<T> aClass = (Class<T>) Class.forName(fullClassName, true, klass.getClassLoader());
      return aClass.getDeclaredConstructor().newInstance();
    } catch (ClassNotFoundException e) {
      throw new RuntimeException("Cannot find implementation for " + klass.getCanonicalName() + ". " + implName + " does not exist");
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Failed to create an instance of " + klass.getCanonicalName(), e);
    }
  }
}
