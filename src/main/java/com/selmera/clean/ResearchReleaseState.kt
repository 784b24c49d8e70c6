package com.selmera.clean

/**
 * Constants are declared in release order, so ordinal comparisons run from earliest to most
 * stable.
 */
enum class ResearchReleaseState {
    PRE_RELEASE,           // preview or announcement phase
    LAUNCH_WINDOW,         // first hours/days after launch
    EARLY_RELEASE,         // first weeks/patches after launch
    MATURE                 // stable content in long-running game
}
