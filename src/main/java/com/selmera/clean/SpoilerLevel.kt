/*
 * Three spoiler levels, ordered LOW, MEDIUM, HIGH by declaration for compareTo.
 */
package com.selmera.clean

enum class SpoilerLevel { LOW, MEDIUM, HIGH }
