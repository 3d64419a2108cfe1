/*
 * Caps each whole HTTP request at 30000 ms, that is 30 seconds.
 */
package com.ixvilix.docv.core.internal.api

import io.ktor.client.plugins.HttpTimeout

internal val RequestTimeoutConfig = fun(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
    config.run {
        requestTimeoutMillis = 30000
    }
}
