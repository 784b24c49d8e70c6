/*
 * Kinds of identity or sync conflict a conflict row can be tagged with.
 */
package com.selmera.clean

enum class IdentityConflictType { AMBIGUOUS_IDENTITY, DUPLICATE_PLATFORM_RECORD, VERSION_MISMATCH, REGION_MISMATCH, PROGRESS_REGRESSION, ACCOUNT_MISMATCH, METADATA_CONFLICT, UNKNOWN_PLATFORM_RECORD }
