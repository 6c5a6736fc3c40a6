// Stand-in for Forge 47 (net.minecraftforge.eventbus), written for the bliss mod; not the real library.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Handlers are the @SubscribeEvent methods of a registered class (static ones) or object (instance ones). */
public class EventBus implements IEventBus {
	private record Listener(Object owner, Object target, Method method, Class<?> type, Type generic, SubscribeEvent info) {
	}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> cls = isClass ? (Class<?>) target : target.getClass();
		List<Listener> found = new ArrayList<>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			// Private methods count here too; Forge reads only public ones.
			for (Method m : c.getDeclaredMethods()) {
				SubscribeEvent info = m.getAnnotation(SubscribeEvent.class);
				// A bad handler signature is skipped silently here; Forge throws
				// IllegalArgumentException for it.
				if (info == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
					continue;
				if (Modifier.isStatic(m.getModifiers()) != isClass)
					continue;
				m.setAccessible(true);
				Type generic = m.getGenericParameterTypes()[0] instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
				found.add(new Listener(target, isClass ? null : target, m, m.getParameterTypes()[0], generic, info));
			}
		}
		// Registering the same target twice adds its handlers again, so they run twice, while
		// Forge ignores a repeat registration.
		listeners.addAll(found);
		List<Listener> sorted = new ArrayList<>(listeners);
		sorted.sort(Comparator.comparingInt(l -> l.info().priority().ordinal()));
		listeners.clear();
		listeners.addAll(sorted);
	}

	public void unregister(Object target) {
		listeners.removeIf(l -> l.owner() == target);
	}

	public boolean post(Event event) {
		for (Listener l : listeners) {
			if (!l.type().isInstance(event) || (event.isCanceled() && !l.info().receiveCanceled()))
				continue;
			if (event instanceof GenericEvent<?> g && l.generic() instanceof Class<?> c && c != g.getGenericType())
				continue;
			try {
				l.method().invoke(l.target(), event);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException r)
					throw r;
				if (e.getCause() instanceof Error err)
					throw err;
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return event.isCanceled();
	}
}
