package ch.cyviren.cyviren.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds the app's single Otto bus. Subscribers register on getEventBus(); getEventBusEnforced()
 * reaches the same subscribers but always delivers on the main thread.
 */
public final class BusProvider {

    /**
     * Accepts posts and registrations from any thread. Subscribers run on the posting thread, so
     * callers that touch views post from the main thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);
    private static Bus enforcedBus;

    private BusProvider() {
        // No instances.
    }

    public static Bus getEventBus() {
        return BUS;
    }

    /**
     * A post made off the main thread is handed to the main thread and delivered there; a post
     * made on it is delivered at once. Registration goes to the shared bus.
     */
    public static synchronized Bus getEventBusEnforced() {
        if (enforcedBus == null) {
            enforcedBus = new MainThreadBus(BUS);
        }
        return enforcedBus;
    }

    /**
     * Forwards everything to the wrapped bus, moving posts to the main thread.
     */
    private static class MainThreadBus extends Bus {
        private final Bus bus;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        MainThreadBus(Bus bus) {
            super(ThreadEnforcer.ANY);
            this.bus = bus;
        }

        @Override
        public void register(Object object) {
            bus.register(object);
        }

        @Override
        public void unregister(Object object) {
            bus.unregister(object);
        }

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bus.post(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(event);
                    }
                });
            }
        }
    }
}
