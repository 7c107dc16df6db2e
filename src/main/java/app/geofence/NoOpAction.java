package app.geofence;

import h.f0.d.l_2;
import h.x;

/**
 * Single shared callback for adds that need no follow-up; use INSTANCE rather than new objects.
 */
final class NoOpAction extends l_2 implements h.f0.c.a {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return x.a;
    }

    public final void doNothing() {
    }
}
