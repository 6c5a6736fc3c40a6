// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources), written for the bliss mod; not the real library.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
	private final String root;

	public ResourceManager(String root) {
		this.root = root;
	}

	/**
	 * This looks only on the classpath under root, not in any loaded pack.
	 */
	public Optional<Resource> m_213713_(ResourceLocation id) {
		URL url = ResourceManager.class.getClassLoader().getResource(root + "/" + id.m_135827_() + "/" + id.m_135815_());
		return Optional.ofNullable(url).map(Resource::new);
	}
}
