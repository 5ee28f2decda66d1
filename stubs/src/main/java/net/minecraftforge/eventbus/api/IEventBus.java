// Stand-in for Forge 47's IEventBus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Static @SubscribeEvent methods of a registered class and listeners; post calls each handler
 * whose parameter type fits the event.
 */
public class IEventBus {
    private final List<Method> methods = new ArrayList<>();
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /** Takes the class's static @SubscribeEvent methods. */
    public void register(Object target) {
        // Only a Class works; Forge also registers an instance's non-static handlers.
        for (Method m : ((Class<?>) target).getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) {
                m.setAccessible(true);
                methods.add(m);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) { listeners.add((Consumer<Event>) listener); }

    /** Returns whether the event was cancelled. */
    public boolean post(Event event) {
        // Later handlers still run once cancelled; Forge skips them unless receiveCanceled.
        for (Method m : new ArrayList<>(methods)) {
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Consumer<Event> l : new ArrayList<>(listeners)) accept(l, event);
        return event.isCanceled();
    }

    /**
     * A listener's event type is erased, so one that takes another type fails its cast before
     * its body runs: that cast reports this frame on top, and the listener is skipped.
     */
    private static void accept(Consumer<Event> l, Event event) {
        try {
            l.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement top = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
            boolean ownCast = top != null && (top.getClassName().equals(IEventBus.class.getName()) || top.getClassName().contains("$$Lambda"));
            if (!ownCast) throw e;
        }
    }
}
