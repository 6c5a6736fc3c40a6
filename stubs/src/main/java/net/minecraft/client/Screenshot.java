// Stand-in for Minecraft 1.20.1 (net.minecraft.client), written for the bliss mod; not the real library.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/** Writes no image (nothing is drawn); says where the shot would be saved. */
public class Screenshot {
	public static void m_92295_(File gameDirectory, String name, RenderTarget target, Consumer<Component> callback) {
		// Plain text, where Minecraft's is a translated line linking the file.
		callback.accept(Component.m_237113_("Saved screenshot as " + name));
	}
}
