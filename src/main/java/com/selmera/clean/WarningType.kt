/*
 * Fixed set of warning kinds, with ordinals following this declaration order.
 */
package com.selmera.clean

enum class WarningType { CHOICE, MISSABLE, POINT_OF_NO_RETURN, TROPHY, RISK }
