// Stand-in for the dhroid framework's EventInjectUtil: static registry of @OnEvent methods.
package net.duohuo.dhroid.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.eventbus.ann.OnEvent;

/**
 * Matches are copied under the lock, then invoked outside it, so handlers may register or
 * unregister; ui and onBefore go unread.
 */
public class EventInjectUtil {
	/** Entries {target, method}. */
	static final List<Object[]> REGISTRY = new ArrayList<Object[]>();

	public static synchronized void inject(Object target) {
		for (Method m : target.getClass().getMethods()) {
			if (m.isAnnotationPresent(OnEvent.class)) REGISTRY.add(new Object[] { target, m });
		}
	}

	public static synchronized void unInject(Object target) {
		for (int i = REGISTRY.size() - 1; i >= 0; i--) {
			if (REGISTRY.get(i)[0] == target) REGISTRY.remove(i);
		}
	}

	/** Calls every registered method named by an @OnEvent with this name. */
	static void fire(String name) {
		List<Object[]> hits = new ArrayList<Object[]>();
		synchronized (EventInjectUtil.class) {
			for (Object[] e : REGISTRY) {
				if (((Method) e[1]).getAnnotation(OnEvent.class).name().equals(name)) hits.add(e);
			}
		}
		for (Object[] e : hits) {
			try {
				((Method) e[1]).invoke(e[0]);
			} catch (InvocationTargetException ex) {
				throw new RuntimeException(ex.getCause());
			} catch (IllegalAccessException ex) {
				throw new RuntimeException(ex);
			}
		}
	}
}
