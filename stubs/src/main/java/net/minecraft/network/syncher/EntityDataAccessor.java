// Stand-in for Minecraft 1.20.1 (net.minecraft.network.syncher), written for the bliss mod; not the real library.
package net.minecraft.network.syncher;

/**
 * There is no equals by id here, unlike Minecraft's accessor.
 */
public class EntityDataAccessor<T> {
	private final int id;
	private final EntityDataSerializer<T> serializer;

	public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
		this.id = id;
		this.serializer = serializer;
	}

	public int m_135015_() {
		return id;
	}
}
