// Stand-in for Forge 47 (net.minecraftforge.fml.util), written for the bliss mod; not the real library.
package net.minecraftforge.fml.util;

import java.lang.reflect.Method;

public class ObfuscationReflectionHelper {
	public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
		try {
			// Looks up the name as given, without Forge's name remapping.
			Method m = clazz.getDeclaredMethod(methodName, parameterTypes);
			m.setAccessible(true);
			return m;
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException("Unable to find method " + methodName + " on " + clazz.getName(), e);
		}
	}
}
