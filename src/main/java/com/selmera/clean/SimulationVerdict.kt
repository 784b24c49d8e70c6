/*
 * Three possible outcomes of a simulation check, including needing further research.
 */
package com.selmera.clean

enum class SimulationVerdict { VALID, INVALID, NEEDS_RESEARCH }
