/*
 * Bundles one publication row with its research package and the built route.
 */
package com.selmera.clean

data class CurrentPublishedRoute(val publication: RoutePublicationRow, val packageData: ResearchPackage, val route: BuiltRoute)
