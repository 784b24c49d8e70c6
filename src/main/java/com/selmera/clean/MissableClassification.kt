/*
 * Lists five classifications, from not missable to verified, plus conflicted and unknown.
 */
package com.selmera.clean

enum class MissableClassification { NOT_MISSABLE, POTENTIALLY_MISSABLE, VERIFIED_MISSABLE, CONFLICTED, UNKNOWN }
