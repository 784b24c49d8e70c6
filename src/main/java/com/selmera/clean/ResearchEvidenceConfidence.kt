/*
 * Lists research evidence confidence levels, from VERIFIED down to UNVERIFIED.
 */
package com.selmera.clean

enum class ResearchEvidenceConfidence { VERIFIED, HIGH, MEDIUM, LOW, CONFLICTED, UNVERIFIED }
