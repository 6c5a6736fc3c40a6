// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
	protected final O f_61112_;
	private final Map<Property<?>, Comparable<?>> values;
	private final StateDefinition<O, S> definition;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition) {
		this.f_61112_ = owner;
		this.values = values;
		this.definition = definition;
	}

	public Collection<Property<?>> m_61147_() {
		return values.keySet();
	}

	public boolean m_61138_(Property<?> property) {
		return values.containsKey(property);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		// A missing property gives its first value, where the real getter throws.
		Comparable<?> value = values.get(property);
		return value != null ? (T) value : property.m_6908_().iterator().next();
	}

	public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
		// Undeclared properties or values are added, where the real setter throws.
		Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
		next.put(property, value);
		return definition.state(next);
	}

	public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
		return m_61124_(property, value);
	}

	public String toString() {
		return f_61112_ + (values.isEmpty() ? "" : values.toString());
	}
}
