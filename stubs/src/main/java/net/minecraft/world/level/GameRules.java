// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level), written for the bliss mod; not the real library.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Registers only six rules; Minecraft's list is much longer.
 */
public class GameRules {
	private static final Map<Key<?>, Type<?>> TYPES = new HashMap<>();
	public static final Key<BooleanValue> f_46131_ = m_46189_("doFireTick", Category.UPDATES, BooleanValue.m_46250_(true));
	public static final Key<BooleanValue> f_46132_ = m_46189_("mobGriefing", Category.MOBS, BooleanValue.m_46250_(true));
	public static final Key<BooleanValue> f_46134_ = m_46189_("doMobSpawning", Category.SPAWNING, BooleanValue.m_46250_(true));
	public static final Key<BooleanValue> f_46140_ = m_46189_("doDaylightCycle", Category.UPDATES, BooleanValue.m_46250_(true));
	public static final Key<IntegerValue> f_46143_ = m_46189_("randomTickSpeed", Category.UPDATES, IntegerValue.m_46312_(3));
	public static final Key<BooleanValue> f_46150_ = m_46189_("doWeatherCycle", Category.UPDATES, BooleanValue.m_46250_(true));
	private final Map<Key<?>, Value<?>> rules = new HashMap<>();

	public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
		Key<T> key = new Key<>(name);
		if (TYPES.putIfAbsent(key, type) != null)
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		return key;
	}

	@SuppressWarnings("unchecked")
	public <T extends Value<T>> T m_46170_(Key<T> key) {
		Type<?> type = TYPES.get(key);
		return type == null ? null : (T) rules.computeIfAbsent(key, k -> type.factory.get());
	}

	/** The rule registered under this name, or null. */
	public static synchronized Key<?> key(String name) {
		Key<?> key = new Key<>(name);
		return TYPES.containsKey(key) ? key : null;
	}

	public boolean m_46207_(Key<BooleanValue> key) {
		return m_46170_(key).m_46223_();
	}

	public enum Category {
		PLAYER, MOBS, SPAWNING, UPDATES
	}

	public static final class Key<T extends Value<T>> {
		private final String id;

		Key(String id) {
			this.id = id;
		}

		public boolean equals(Object o) {
			return o instanceof Key<?> k && k.id.equals(id);
		}

		public int hashCode() {
			return id.hashCode();
		}

		public String toString() {
			return id;
		}
	}

	public static class Type<T extends Value<T>> {
		private final Supplier<T> factory;

		Type(Supplier<T> factory) {
			this.factory = factory;
		}
	}

	public abstract static class Value<T extends Value<T>> {
		/** Sets the rule from a command's text; false where the text is no value of this rule. */
		public abstract boolean set(String text, MinecraftServer server);
	}

	public static class BooleanValue extends Value<BooleanValue> {
		private boolean value;

		public BooleanValue(boolean value) {
			this.value = value;
		}

		public static Type<BooleanValue> m_46250_(boolean value) {
			return new Type<>(() -> new BooleanValue(value));
		}

		public boolean m_46223_() {
			return value;
		}

		/**
		 * The server is ignored, so no change callback runs; Minecraft's rule values notify their
		 * listener when set.
		 */
		public void m_46246_(boolean value, MinecraftServer server) {
			this.value = value;
		}

		public boolean set(String text, MinecraftServer server) {
			if (!text.equals("true") && !text.equals("false"))
				return false;
			m_46246_(text.equals("true"), server);
			return true;
		}

		public String toString() {
			return String.valueOf(value);
		}
	}

	public static class IntegerValue extends Value<IntegerValue> {
		private int value;

		public IntegerValue(int value) {
			this.value = value;
		}

		public static Type<IntegerValue> m_46312_(int value) {
			return new Type<>(() -> new IntegerValue(value));
		}

		/**
		 * Likewise, no callback runs here.
		 */
		public void m_151489_(int value, MinecraftServer server) {
			this.value = value;
		}

		public boolean set(String text, MinecraftServer server) {
			try {
				m_151489_(Integer.parseInt(text), server);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}

		public String toString() {
			return String.valueOf(value);
		}
	}
}
