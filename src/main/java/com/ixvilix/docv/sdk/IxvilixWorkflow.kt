package com.ixvilix.docv.sdk

/**
 * Contains short code information.
 */
public data class IxvilixWorkflow(val shortCode: String)
