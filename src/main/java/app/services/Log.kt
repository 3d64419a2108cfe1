/*
 * Serializable pair of a level label and message text, as LogTracker records them.
 */
package app.services

import kotlinx.serialization.Serializable

@Serializable
public data class Log(
    val type: String,
    val log: String,
)
