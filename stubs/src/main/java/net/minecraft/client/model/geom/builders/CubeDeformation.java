// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.builders), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
	public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F);

	/**
	 * Ignores grow, which Minecraft stores for each axis.
	 */
	public CubeDeformation(float grow) {
	}
}
