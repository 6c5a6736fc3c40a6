// Stand-in for Minecraft 1.20.1 (net.minecraft.core), written for the bliss mod; not the real library.
package net.minecraft.core;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> extends Supplier<T> {
	T m_203334_();

	default boolean m_203565_(ResourceKey<T> key) {
		return false;
	}

	default T get() {
		return m_203334_();
	}

	static <T> Holder<T> m_205709_(T value) {
		// Minecraft returns Holder.Direct here, whose key check is always false.
		return new Reference<>(value);
	}

	class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;

		public Reference(T value) {
			this(null, value);
		}

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public T m_203334_() {
			return value;
		}

		public boolean m_203565_(ResourceKey<T> key) {
			return key == this.key;
		}
	}
}
