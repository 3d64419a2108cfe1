/*
 * Document kinds the app distinguishes, with UNKNOWN first at ordinal 0.
 */
package app.doctype;

public enum DocumentType {
    UNKNOWN,
    IDENTITY_CARD,
    PASSPORT,
    VISA,
    GREEN_CARD,
    MYS_PASS_IMM13P,
    DL,
    INTERNAL_TRAVEL_DOCUMENT,
    BORDER_CROSSING_CARD
}
