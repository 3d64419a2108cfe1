package app.doctype

import kotlinx.serialization.Serializable

/**
 * Where a face lies in its image, in pixels
 */
@Serializable
data class BoundingBox(val left: Int, val top: Int, val right: Int, val bottom: Int)

/**
 * The machine readable zone of a document, line by line
 */
@Serializable
data class MaskedRecognitionZone(val lines: List<String> = emptyList())

/**
 * Outcome of a document's analysis
 */
@Serializable
data class Analysis(val status: String? = null)
