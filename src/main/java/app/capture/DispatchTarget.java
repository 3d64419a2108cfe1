package app.capture;

/**
 * Where dispatched actions run.
 */
public enum DispatchTarget {
    DEFAULT
}
