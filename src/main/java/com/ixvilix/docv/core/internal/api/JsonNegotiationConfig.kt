/*
 * Sets content negotiation to encode and decode JSON with kotlinx serialization, writing indented
 * output and parsing leniently, for example accepting unquoted strings.
 */
package com.ixvilix.docv.core.internal.api

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json

internal val JsonNegotiationConfig: (ContentNegotiation.Config) -> Unit =
    fun(config: ContentNegotiation.Config) {
        config.run {
            json(Json { prettyPrint = true; isLenient = true })
        }
    }
