package com.ixvilix.docv.core.internal.api

import android.util.Base64
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Decoding runs in the constructor, so a malformed token throws here.
 */
internal class JwtHandler(val jwt: String) {
    val header: IxvilixJwtHeader
    val payload: IxvilixJwtPayload

    init {
        // The signature part is dropped; only header and payload are decoded, from URL-safe Base64
        val (jwtHeader, jwtPayload) = jwt.split(".").dropLast(1).map { Base64.decode(it, Base64.URL_SAFE).decodeToString() }

        // Lets tokens carry fields the header and payload classes don't declare.
        val json = Json { ignoreUnknownKeys = true }

        this.header = json.decodeFromString<IxvilixJwtHeader>(jwtHeader)
        this.payload = json.decodeFromString<IxvilixJwtPayload>(jwtPayload)
    }
}
