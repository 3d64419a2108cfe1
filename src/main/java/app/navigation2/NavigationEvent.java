/*
 * Navigation signals that carry no data: back and dismiss each have a shared INSTANCE, and since
 * no equals is defined, a freshly constructed event never equals that INSTANCE.
 */
package app.navigation2;

public abstract class NavigationEvent {
    public NavigationEvent() {
    }

    public NavigationEvent(int marker) {
        this();
    }

    public static final class BackEvent
            extends NavigationEvent {
        public static final BackEvent INSTANCE = new BackEvent();

        public BackEvent() {
            super(0);
        }
    }

    public static final class DismissEvent
            extends NavigationEvent {
        public static final DismissEvent INSTANCE = new DismissEvent();

        public DismissEvent() {
            super(0);
        }
    }
}
