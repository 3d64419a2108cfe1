/*
 * Pairs a required face image, serialized via DocumentItem's serializer, with an optional bounding
 * box.
 */
package app.doctype

import app.document.DocumentItem
import kotlinx.serialization.Serializable

@Serializable
data class Face(

    @Serializable(with = DocumentItem.Serialization::class)
    val image : DocumentItem,

    val boundingBox : BoundingBox? = null,
)
