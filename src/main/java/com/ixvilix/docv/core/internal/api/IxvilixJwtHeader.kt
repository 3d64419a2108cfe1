package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

/**
 * Ixvilix JWT header
 *
 * - value [kid]: key id
 * - value [alg]: algorithm
 */
@Serializable
internal data class IxvilixJwtHeader(
    val kid: String,
    val alg: String
)
