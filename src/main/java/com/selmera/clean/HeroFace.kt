/*
 * Two faces, FRONT and SHOWCASE; HeroMotionSnapshot defaults to FRONT.
 */
package com.selmera.clean

enum class HeroFace { FRONT, SHOWCASE }
