package app.timer

/** Immediate trigger.
 *
 */
class ImmediateTimer : Duration()
