package com.ixvilix.docv.core.internal.api.model

import app.services.ServiceLocator
import app.services.Tracker
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The log entries the tracker has kept so far, as a JSON array
 */
class RemoteLogMetadata : IMetadata {
    override val key = "remote_logs"
    override val value = Json.encodeToString(ServiceLocator.get(Tracker::class).entries)
}
