// Stand-in for androidx.room.util.TableInfo (room-runtime, not served here): a table's columns, foreign
// keys and indices, as the entities declare them or as read from SQLite, compared the way Room validates
// a schema: columns by name with type affinity, not-null and primary-key position; foreign keys; and
// indices unless either side has none recorded (null).
package androidx.room.util;

import android.database.Cursor;
import androidx.room.ColumnInfo;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class TableInfo {
  public static final int CREATED_FROM_ENTITY = 1;
  public static final int CREATED_FROM_DATABASE = 2;

  public final String name;
  public final Map<String, Column> columns;
  public final Set<ForeignKey> foreignKeys;
  public final Set<Index> indices;

  public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
    this.name = name;
    this.columns = Collections.unmodifiableMap(columns);
    this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
    this.indices = indices == null ? null : Collections.unmodifiableSet(indices);
  }

  /** Reads the table as SQLite holds it; a missing table reads as one with no columns. */
  public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
    return new TableInfo(tableName, readColumns(database, tableName), readForeignKeys(database, tableName),
        readIndices(database, tableName));
  }

  private static Cursor pragma(SupportSQLiteDatabase database, String pragma, String argument) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM " + pragma + "(?)", 1);
    query.bindString(1, argument);
    return database.query(query);
  }

  private static Map<String, Column> readColumns(SupportSQLiteDatabase database, String tableName) {
    final Map<String, Column> columns = new HashMap<>();
    final Cursor cursor = pragma(database, "pragma_table_info", tableName);
    try {
      final int nameIndex = cursor.getColumnIndex("name");
      final int typeIndex = cursor.getColumnIndex("type");
      final int notNullIndex = cursor.getColumnIndex("notnull");
      final int pkIndex = cursor.getColumnIndex("pk");
      final int defaultValueIndex = cursor.getColumnIndex("dflt_value");
      while (cursor.moveToNext()) {
        final String name = cursor.getString(nameIndex);
        columns.put(name, new Column(name, cursor.getString(typeIndex), cursor.getInt(notNullIndex) != 0,
            cursor.getInt(pkIndex), cursor.getString(defaultValueIndex), CREATED_FROM_DATABASE));
      }
    } finally {
      cursor.close();
    }
    return columns;
  }

  private static Set<ForeignKey> readForeignKeys(SupportSQLiteDatabase database, String tableName) {
    // Rows of one key share its id and are numbered by seq; group them in seq order.
    final TreeMap<Integer, TreeMap<Integer, String[]>> byId = new TreeMap<>();
    final Map<Integer, String[]> heads = new HashMap<>();
    final Cursor cursor = pragma(database, "pragma_foreign_key_list", tableName);
    try {
      final int idIndex = cursor.getColumnIndex("id");
      final int seqIndex = cursor.getColumnIndex("seq");
      final int tableIndex = cursor.getColumnIndex("table");
      final int onDeleteIndex = cursor.getColumnIndex("on_delete");
      final int onUpdateIndex = cursor.getColumnIndex("on_update");
      final int fromIndex = cursor.getColumnIndex("from");
      final int toIndex = cursor.getColumnIndex("to");
      while (cursor.moveToNext()) {
        final int id = cursor.getInt(idIndex);
        byId.computeIfAbsent(id, k -> new TreeMap<>())
            .put(cursor.getInt(seqIndex), new String[] {cursor.getString(fromIndex), cursor.getString(toIndex)});
        heads.put(id, new String[] {cursor.getString(tableIndex), cursor.getString(onDeleteIndex), cursor.getString(onUpdateIndex)});
      }
    } finally {
      cursor.close();
    }
    final Set<ForeignKey> foreignKeys = new HashSet<>();
    for (Map.Entry<Integer, TreeMap<Integer, String[]>> entry : byId.entrySet()) {
      final List<String> columns = new ArrayList<>();
      final List<String> referenceColumns = new ArrayList<>();
      for (String[] mapping : entry.getValue().values()) {
        columns.add(mapping[0]);
        referenceColumns.add(mapping[1]);
      }
      final String[] head = heads.get(entry.getKey());
      foreignKeys.add(new ForeignKey(head[0], head[1], head[2], columns, referenceColumns));
    }
    return foreignKeys;
  }

  private static Set<Index> readIndices(SupportSQLiteDatabase database, String tableName) {
    final Map<String, Boolean> declared = new HashMap<>();
    final Cursor cursor = pragma(database, "pragma_index_list", tableName);
    try {
      final int nameIndex = cursor.getColumnIndex("name");
      final int originIndex = cursor.getColumnIndex("origin");
      final int uniqueIndex = cursor.getColumnIndex("unique");
      while (cursor.moveToNext()) {
        // Only indices made by CREATE INDEX ("c"), not those behind PRIMARY KEY or UNIQUE constraints.
        if ("c".equals(cursor.getString(originIndex))) {
          declared.put(cursor.getString(nameIndex), cursor.getInt(uniqueIndex) == 1);
        }
      }
    } finally {
      cursor.close();
    }
    final Set<Index> indices = new HashSet<>();
    for (Map.Entry<String, Boolean> entry : declared.entrySet()) {
      indices.add(readIndex(database, entry.getKey(), entry.getValue()));
    }
    return indices;
  }

  private static Index readIndex(SupportSQLiteDatabase database, String name, boolean unique) {
    final TreeMap<Integer, String> columns = new TreeMap<>();
    final TreeMap<Integer, String> orders = new TreeMap<>();
    final Cursor cursor = pragma(database, "pragma_index_xinfo", name);
    try {
      final int seqnoIndex = cursor.getColumnIndex("seqno");
      final int cidIndex = cursor.getColumnIndex("cid");
      final int nameIndex = cursor.getColumnIndex("name");
      final int descIndex = cursor.getColumnIndex("desc");
      while (cursor.moveToNext()) {
        // cid < 0 is the rowid that every index carries, not a declared column.
        if (cursor.getInt(cidIndex) < 0) {
          continue;
        }
        final int seq = cursor.getInt(seqnoIndex);
        columns.put(seq, cursor.getString(nameIndex));
        orders.put(seq, cursor.getInt(descIndex) > 0 ? "DESC" : "ASC");
      }
    } finally {
      cursor.close();
    }
    return new Index(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TableInfo)) return false;
    final TableInfo other = (TableInfo) o;
    if (!Objects.equals(name, other.name)) return false;
    if (!Objects.equals(columns, other.columns)) return false;
    if (!Objects.equals(foreignKeys, other.foreignKeys)) return false;
    if (indices == null || other.indices == null) return true;
    return indices.equals(other.indices);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, columns, foreignKeys);
  }

  @Override
  public String toString() {
    return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + '}';
  }

  public static final class Column {
    public final String name;
    public final String type;
    /** The SQLite type affinity of type, as a ColumnInfo constant. */
    public final int affinity;
    public final boolean notNull;
    /** Position in the primary key, 1-based; 0 when the column is not part of it. */
    public final int primaryKeyPosition;
    public final String defaultValue;
    private final int createdFrom;

    public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
      this.name = name;
      this.type = type;
      this.notNull = notNull;
      this.primaryKeyPosition = primaryKeyPosition;
      this.affinity = findAffinity(type);
      this.defaultValue = defaultValue;
      this.createdFrom = createdFrom;
    }

    /** SQLite's affinity rules (section 3.1 of its datatype page), in its order. */
    private static int findAffinity(String type) {
      if (type == null) return ColumnInfo.BLOB;
      final String upper = type.toUpperCase(Locale.US);
      if (upper.contains("INT")) return ColumnInfo.INTEGER;
      if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) return ColumnInfo.TEXT;
      if (upper.contains("BLOB")) return ColumnInfo.BLOB;
      if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) return ColumnInfo.REAL;
      return ColumnInfo.UNDEFINED;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Column)) return false;
      final Column other = (Column) o;
      // Position is compared on every API level in this stub, whereas Room below API 20 checks
      // only whether both columns are, or are not, part of the primary key.
      if (primaryKeyPosition != other.primaryKeyPosition) return false;
      if (!name.equals(other.name)) return false;
      if (notNull != other.notNull) return false;
      // A default value counts only when the entity declares one.
      if (createdFrom == CREATED_FROM_ENTITY && defaultValue != null && !defaultValue.equals(other.defaultValue)) return false;
      if (other.createdFrom == CREATED_FROM_ENTITY && other.defaultValue != null && !other.defaultValue.equals(defaultValue)) return false;
      return affinity == other.affinity;
    }

    @Override
    public int hashCode() {
      return Objects.hash(name, affinity, notNull, primaryKeyPosition);
    }

    @Override
    public String toString() {
      return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
          + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + (defaultValue == null ? "undefined" : defaultValue) + "'}";
    }
  }

  public static final class ForeignKey {
    public final String referenceTable;
    public final String onDelete;
    public final String onUpdate;
    public final List<String> columnNames;
    public final List<String> referenceColumnNames;

    public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
      this.referenceTable = referenceTable;
      this.onDelete = onDelete;
      this.onUpdate = onUpdate;
      this.columnNames = Collections.unmodifiableList(columnNames);
      this.referenceColumnNames = Collections.unmodifiableList(referenceColumnNames);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof ForeignKey)) return false;
      final ForeignKey other = (ForeignKey) o;
      return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
          && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
          && referenceColumnNames.equals(other.referenceColumnNames);
    }

    @Override
    public int hashCode() {
      return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
    }

    @Override
    public String toString() {
      return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate
          + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + '}';
    }
  }

  public static final class Index {
    /** Room names the indices it derives from entities with this prefix; such names need not match exactly. */
    public static final String DEFAULT_PREFIX = "index_";
    public final String name;
    public final boolean unique;
    public final List<String> columns;
    public final List<String> orders;

    public Index(String name, boolean unique, List<String> columns, List<String> orders) {
      this.name = name;
      this.unique = unique;
      this.columns = columns;
      if (orders == null || orders.isEmpty()) {
        orders = new ArrayList<>(Collections.nCopies(columns.size(), "ASC"));
      }
      this.orders = orders;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Index)) return false;
      final Index other = (Index) o;
      if (unique != other.unique || !columns.equals(other.columns) || !orders.equals(other.orders)) return false;
      if (name.startsWith(DEFAULT_PREFIX)) return other.name.startsWith(DEFAULT_PREFIX);
      return name.equals(other.name);
    }

    @Override
    public int hashCode() {
      return Objects.hash(name.startsWith(DEFAULT_PREFIX) ? DEFAULT_PREFIX : name, unique, columns, orders);
    }

    @Override
    public String toString() {
      return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + ", orders=" + orders + '}';
    }
  }
}
