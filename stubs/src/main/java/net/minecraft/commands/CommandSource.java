// Stand-in for Minecraft 1.20.1 (net.minecraft.commands), written for the bliss mod; not the real library.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
	CommandSource f_80164_ = message -> {
	};
	CommandSource NULL = f_80164_;

	void m_213846_(Component message);
}
