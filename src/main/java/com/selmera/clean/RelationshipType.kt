/*
 * Lists relationship kinds: remake, remaster, port, sequel and collection membership.
 */
package com.selmera.clean

enum class RelationshipType { REMAKE_OF, REMASTER_OF, PORT_OF, SEQUEL_TO, COLLECTION_CONTAINS }
