package app.workflow

/**
 * Kind of document an image shows; it sets the proportions of the crop.
 */
enum class DocumentKind {
    DRIVERS_LICENSE,
    PASSPORT,
    US_NATIONAL_ID
}
