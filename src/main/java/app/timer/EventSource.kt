package app.timer

/**
 * Source of timer events.
 */
interface EventSource
