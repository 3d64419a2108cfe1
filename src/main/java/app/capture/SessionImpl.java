/*
 * Final session implementation that declares no members of its own.
 */
package app.capture;

public final class SessionImpl implements Session {
}
