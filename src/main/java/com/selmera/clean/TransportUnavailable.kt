/*
 * An Exception subclass that carries only message text; no cause is passed to Exception.
 */
package com.selmera.clean

class TransportUnavailable(
    message: String,
) : Exception(message)
