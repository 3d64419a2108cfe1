package app.workflow2

import app.error.AppException.EmptyLicenseException

/**
 * Workflow identified by its short code; an empty or "null" short code is rejected.
 */
data class Workflow (
    val shortCode: String,
) {
    init {
        // The comparison ignores case, so "NULL" and "Null" are rejected too.
        if (shortCode.isEmpty() || shortCode.equals("null", ignoreCase = true))
            throw EmptyLicenseException.INSTANCE
    }
}
