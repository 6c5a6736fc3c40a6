// Stand-in for Minecraft 1.20.1 (net.minecraft.client), written for the bliss mod; not the real library.
package net.minecraft.client;

public class Options {
	public boolean f_92062_;
	public boolean f_92126_ = true;
	private final OptionInstance<Double> gamma = new OptionInstance<>(0.5);
	private CameraType cameraType = CameraType.FIRST_PERSON;

	public OptionInstance<Double> m_231927_() {
		return gamma;
	}

	public CameraType m_92176_() {
		return cameraType;
	}

	public void m_92157_(CameraType cameraType) {
		this.cameraType = cameraType;
	}

	/**
	 * Writes nothing, where Minecraft's saves the options file.
	 */
	public void m_92169_() {
	}
}
