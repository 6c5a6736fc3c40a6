// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
	static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> type) {
		return new EntityTypeTest<>() {
			public T m_141992_(B entity) {
				return type.isInstance(entity) ? type.cast(entity) : null;
			}

			public Class<? extends B> m_142225_() {
				return type;
			}
		};
	}

	T m_141992_(B entity);

	Class<? extends B> m_142225_();
}
