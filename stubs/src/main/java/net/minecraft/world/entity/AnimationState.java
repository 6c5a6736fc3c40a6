// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

public class AnimationState {
	private long startTick = Long.MAX_VALUE;

	/**
	 * Keeps the start tick only; the library stores the time in milliseconds and accumulates
	 * elapsed time.
	 */
	public void m_216982_(int tick) {
		this.startTick = tick;
	}

	public void m_216973_() {
		this.startTick = Long.MAX_VALUE;
	}

	public boolean m_216984_() {
		return startTick != Long.MAX_VALUE;
	}

	public void m_246184_(boolean condition, int tick) {
		if (!condition)
			m_216973_();
		else if (!m_216984_())
			m_216982_(tick);
	}
}
