/*
 * Five cleanup classification values, running from none to next playthrough.
 */
package com.selmera.clean

enum class CleanupClassification { NONE, CLEANUP, CHAPTER_SELECT, NG_PLUS, NEXT_PLAYTHROUGH }
