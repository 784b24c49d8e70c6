/*
 * Lists the lifecycle states an AccountConnectionSnapshot can report.
 */
package com.selmera.clean

enum class AccountConnectionStatus {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    SYNCING,
    STALE,
    AUTH_EXPIRED,
    PERMISSION_REQUIRED,
    ERROR,
    UNSUPPORTED,
}
