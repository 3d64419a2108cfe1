/*
 * A navigation destination keyed only by its route string; the int constructor ignores its marker,
 * and DoneScreen is a shared instance with route "done_screen".
 */
package app.navigation;

/** A screen identified by its route. */
public abstract class Screen {
    public final String route;

    public Screen(String route) {
        this.route = route;
    }

    public Screen(String route, int marker) {
        this(route);
    }

    public final String getRoute() {
        return this.route;
    }

    public static final class DoneScreen
            extends Screen {
        public static final DoneScreen INSTANCE = new DoneScreen();

        public DoneScreen() {
            super("done_screen", 0);
        }
    }
}
