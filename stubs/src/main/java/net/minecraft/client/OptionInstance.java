// Stand-in for Minecraft 1.20.1 (net.minecraft.client), written for the bliss mod; not the real library.
package net.minecraft.client;

public final class OptionInstance<T> {
	private T value;

	public OptionInstance(T value) {
		this.value = value;
	}

	public T m_231551_() {
		return value;
	}

	/**
	 * Stores any value unchecked and runs no change callback.
	 */
	public void m_231514_(T value) {
		this.value = value;
	}
}
