// Stand-in host for Forge 47's mixin loading, written for the bliss mod; not the real loader.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.transformers.MixinClassReader;
import org.spongepowered.asm.util.IConsumer;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

/**
 * Does Forge's part for mixins: reads MixinConfigs from the mod's manifest (beside its
 * META-INF/mods.toml; from compiled classes, the *.mixins.json files at their root), and loads
 * the stand-in, the mod and its tests through a class loader that passes each class through
 * Mixin's transformer, so the mixins apply before their targets load. One per JVM.
 */
public final class MixinHost {
	/**
	 * Only classes under these prefixes are read and passed through the transformer here; every
	 * other class comes from the parent loader untouched, so a mixin aimed at a class outside them
	 * never applies, unlike under Forge.
	 */
	private static final List<String> OWN = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "net.mcreator.", "host.Host");
	private static Loader loader;

	private MixinHost() {
	}

	/** The loader that applies the mod's mixins, set up once per JVM. */
	public static synchronized ClassLoader loader() {
		if (loader == null) {
			ClassLoader parent = MixinHost.class.getClassLoader();
			loader = new Loader(parent);
			MixinBootstrap.init();
			Service service = (Service) MixinService.getService();
			loader.transformer = service.transformer();
			MixinExtrasBootstrap.init();
			configs(parent).forEach(Mixins::addConfiguration);
			service.phases.accept(MixinEnvironment.Phase.DEFAULT);
		}
		return loader;
	}

	/** Runs main again inside the loader unless it already runs there; true when it did. */
	public static boolean relaunch(Class<?> main, String[] args) {
		if (main.getClassLoader() instanceof Loader)
			return false;
		Thread.currentThread().setContextClassLoader(loader());
		try {
			Class.forName(main.getName(), true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	private static List<String> configs(ClassLoader parent) {
		URL toml = parent.getResource("META-INF/mods.toml");
		if (toml == null)
			return List.of();
		try (InputStream in = new URL(toml, "MANIFEST.MF").openStream()) {
			String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
			if (names != null)
				return List.of(names.trim().split("\\s*,\\s*"));
		} catch (IOException noManifest) {
		}
		try (Stream<Path> files = Files.list(Paths.get(toml.toURI()).getParent().getParent())) {
			return files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".mixins.json")).sorted().toList();
		} catch (Exception e) {
			return List.of();
		}
	}

	private static final class Loader extends ClassLoader {
		private IMixinTransformer transformer;

		Loader(ClassLoader parent) {
			super("bliss-mixins", parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (OWN.stream().noneMatch(name::startsWith))
				return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c == null) {
					byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
					c = defineClass(name, bytes, 0, bytes.length);
				}
				if (resolve)
					resolveClass(c);
				return c;
			}
		}

		boolean isLoaded(String name) {
			return findLoadedClass(name.replace('/', '.')) != null;
		}

		byte[] bytes(String name) throws ClassNotFoundException {
			try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null)
					throw new ClassNotFoundException(name);
				return in.readAllBytes();
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	/** Mixin's view of this host: class bytes and classes come from the loader. */
	public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IClassTracker {
		private IConsumer<MixinEnvironment.Phase> phases;

		IMixinTransformer transformer() {
			return getInternal(IMixinTransformerFactory.class).createTransformer();
		}

		@Override
		public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phases) {
			super.wire(phase, phases);
			this.phases = phases;
		}

		@Override
		public String getName() {
			return "bliss host";
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public IClassProvider getClassProvider() {
			return this;
		}

		@Override
		public IClassBytecodeProvider getBytecodeProvider() {
			return this;
		}

		@Override
		public ITransformerProvider getTransformerProvider() {
			return null;
		}

		@Override
		public IClassTracker getClassTracker() {
			return this;
		}

		@Override
		public IMixinAuditTrail getAuditTrail() {
			return null;
		}

		@Override
		public Collection<String> getPlatformAgents() {
			return List.of();
		}

		@Override
		public IContainerHandle getPrimaryContainer() {
			return new ContainerHandleVirtual(getName());
		}

		@Override
		public InputStream getResourceAsStream(String name) {
			return loader.getResourceAsStream(name);
		}

		@Override
		public URL[] getClassPath() {
			return new URL[0];
		}

		@Override
		public Class<?> findClass(String name) throws ClassNotFoundException {
			return findClass(name, true);
		}

		@Override
		public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
			return Class.forName(name, initialize, loader);
		}

		@Override
		public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
			return Class.forName(name, initialize, loader.getParent());
		}

		@Override
		public ClassNode getClassNode(String name) throws ClassNotFoundException {
			return getClassNode(name, true, 0);
		}

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
			return getClassNode(name, runTransformers, 0);
		}

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
			String binary = name.replace('/', '.');
			ClassNode node = new ClassNode();
			new MixinClassReader(loader.bytes(binary), binary).accept(node, readerFlags);
			return node;
		}

		@Override
		public void registerInvalidClass(String name) {
		}

		@Override
		public boolean isClassLoaded(String name) {
			return loader.isLoaded(name);
		}

		@Override
		public String getClassRestrictions(String name) {
			return "";
		}
	}

	/** Mixin's global properties, kept in a map. */
	public static final class Properties implements IGlobalPropertyService {
		private record Key(String name) implements IPropertyKey {
		}

		private final Map<IPropertyKey, Object> values = new HashMap<>();

		@Override
		public IPropertyKey resolveKey(String name) {
			return new Key(name);
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key) {
			return (T) values.get(key);
		}

		@Override
		public void setProperty(IPropertyKey key, Object value) {
			values.put(key, value);
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key, T defaultValue) {
			return (T) values.getOrDefault(key, defaultValue);
		}

		@Override
		public String getPropertyString(IPropertyKey key, String defaultValue) {
			Object value = values.get(key);
			return value != null ? value.toString() : defaultValue;
		}
	}
}
