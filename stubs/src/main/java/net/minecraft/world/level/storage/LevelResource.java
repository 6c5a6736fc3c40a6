// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage), written for the bliss mod; not the real library.
package net.minecraft.world.level.storage;

public class LevelResource {
	public static final LevelResource f_78182_ = new LevelResource(".");
	private final String id;

	private LevelResource(String id) {
		this.id = id;
	}

	public String m_78187_() {
		return id;
	}
}
