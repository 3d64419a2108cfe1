package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

/**
 * Ixvilix JWT payload
 *
 * - value [transactionId]: transaction the token signs in to
 */
@Serializable
internal data class IxvilixJwtPayload(
    val transactionId: String
)
