/*
 * Names three health states that a media asset can be marked with.
 */
package com.selmera.clean

enum class MediaAssetHealth { HEALTHY, UNAVAILABLE, QUARANTINED }
