// Stand-in for the dhroid framework's IocContainer: a registry of implementations by type.
package net.duohuo.dhroid.ioc;

import java.util.HashMap;
import java.util.Map;

public class IocContainer {
	private static final IocContainer SHARE = new IocContainer();
	private final Map<Class<?>, Object> map = new HashMap<Class<?>, Object>();

	public static IocContainer getShare() {
		return SHARE;
	}

	public <T> void put(Class<T> type, T impl) {
		map.put(type, impl);
	}

	/** The registered implementation, or null. */
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> type) {
		return (T) map.get(type);
	}
}
