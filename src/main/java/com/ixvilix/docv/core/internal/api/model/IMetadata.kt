package com.ixvilix.docv.core.internal.api.model

/**
 * One metadata entry of a step.
 */
interface IMetadata {
    val key: String
    val value: String
}
