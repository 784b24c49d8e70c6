/*
 * Seven states a route publication can take, with ordinals in declared order from DRAFT to
 * NEEDS_REVALIDATION.
 */
package com.selmera.clean

enum class RoutePublicationStatus { DRAFT, RESEARCHED, BUILT, VALIDATED, PUBLISHED, STALE, NEEDS_REVALIDATION }
