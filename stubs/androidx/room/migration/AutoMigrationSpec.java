// Stand-in for androidx.room.migration.AutoMigrationSpec (room-runtime, not served here): marker type for
// auto-migration specs; this project declares none.
package androidx.room.migration;

public interface AutoMigrationSpec {
}
