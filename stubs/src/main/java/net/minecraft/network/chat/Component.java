// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat), written for the bliss mod; not the real library.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

public interface Component {
	String getString();

	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent literal(String text) {
		return m_237113_(text);
	}

	static MutableComponent m_237119_() {
		return m_237113_("");
	}

	class Serializer {
		public static String m_130703_(Component component) {
			// Only the flattened text is written here, while Minecraft's serializer also writes
			// style and siblings.
			JsonObject json = new JsonObject();
			json.addProperty("text", component.getString());
			return json.toString();
		}
	}
}
