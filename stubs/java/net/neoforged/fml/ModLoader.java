/*
 * Stand-in for ModLoader: loads the mod once per JVM, as a client does. It reads
 * META-INF/neoforge.mods.toml, scans the class path root that holds it for @Mod and
 * @EventBusSubscriber classes, constructs the mod with (IEventBus, ModContainer), registers the
 * subscribers (on the bus each names, the game bus by default), then fires the
 * registry events (blocks, items, entity types, block entity types, creative tabs), common setup,
 * payload registration, and on the client shader registration, client setup and each item's
 * initializeClient.
 */
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    /**
     * Fixed to CLIENT, so classes limited to the dedicated server are never constructed or
     * subscribed and the client events below always fire, whereas the game's loader uses the side
     * it is actually running on.
     */
    private static final Dist DIST = Dist.CLIENT;

    private static IEventBus modBus;
    private static ModContainer container;

    private ModLoader() {
    }

    /** The mod bus of the loaded mod (null before load). */
    public static IEventBus modBus() {
        return modBus;
    }

    /** The loaded mod's container (null before load). */
    public static ModContainer container() {
        return container;
    }

    /** Loads the mod; later calls return at once. */
    public static synchronized void load() {
        if (modBus != null) {
            return;
        }
        URL toml = ModLoader.class.getClassLoader().getResource(MODS_TOML);
        if (toml == null) {
            throw new IllegalStateException("No " + MODS_TOML + " on the class path");
        }
        List<String> modIds = readModIds(toml);
        String modId = modIds.get(0);
        // Every modId line in the toml counts as loaded, dependencies included, so isLoaded is
        // true for them whether or not they are present; in NeoForge it is true only for mods that
        // were actually loaded.
        ModList.get().addLoaded(modIds);
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer(modId);

        List<Class<?>> classes = scan(rootOf(toml));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(DIST)) {
                construct(type);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(DIST)) {
                subscribe(type, subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS);
            }
        }

        // Only these five registries get a RegisterEvent, in this fixed order; NeoForge posts one
        // for every registry.
        List<ResourceKey<? extends Registry<?>>> order = List.of(Registries.BLOCK, Registries.ITEM,
                Registries.ENTITY_TYPE, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB);
        for (ResourceKey<? extends Registry<?>> key : order) {
            modBus.post(new RegisterEvent(key));
        }
        BuiltInRegistries.REGISTRY.forEach(Registry::freeze);

        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        modBus.post(new RegisterPayloadHandlersEvent());
        // Posted once here, with its callbacks run right after; the game posts it again on each
        // resource reload.
        modBus.post(new RegisterShadersEvent()).runCallbacks();
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        for (Item item : BuiltInRegistries.ITEM) {
            item.initClient();
        }
    }

    /** The mod ids named in the toml: the mod itself first, then its dependencies. */
    private static List<String> readModIds(URL toml) {
        List<String> ids = new ArrayList<>();
        try (Stream<String> lines = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).lines()) {
            lines.map(MOD_ID::matcher).filter(Matcher::find).map(matcher -> matcher.group(1))
                    .filter(id -> !ids.contains(id)).forEach(ids::add);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        if (ids.isEmpty()) {
            throw new IllegalStateException(MODS_TOML + " names no modId");
        }
        return ids;
    }

    private static Path rootOf(URL toml) {
        try {
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** Every class under root, loaded but not initialised; classes that cannot be linked are skipped. */
    private static List<Class<?>> scan(Path root) {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                name = name.substring(0, name.length() - ".class".length());
                if (name.endsWith("module-info") || name.endsWith("package-info")) {
                    continue;
                }
                try {
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError exception) {
                    // Not loadable here; it cannot be a mod class either.
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return classes;
    }

    /** Calls the mod constructor, handing each parameter the mod bus, the container or the side. */
    private static void construct(Class<?> type) {
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                .map(parameter -> parameter == IEventBus.class ? modBus
                        : parameter == ModContainer.class ? container
                        : parameter == Dist.class ? DIST
                        : fail("Unsupported @Mod constructor parameter " + parameter + " in " + type))
                .toArray();
        try {
            constructor.setAccessible(true);
            constructor.newInstance(arguments);
        } catch (InvocationTargetException exception) {
            throw rethrow(exception.getCause());
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static Object fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Adds each static @SubscribeEvent method to the bus the class names. */
    private static void subscribe(Class<?> type, IEventBus bus) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                        || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    throw new IllegalStateException("@SubscribeEvent method " + method + " must be static and take one event");
                }
                listen(method, bus);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void listen(Method method, IEventBus bus) {
        SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
        Class<T> eventType = (Class<T>) method.getParameterTypes()[0];
        method.setAccessible(true);
        bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException exception) {
                throw rethrow(exception.getCause());
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        });
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException runtime) {
            throw runtime;
        }
        if (cause instanceof Error error) {
            throw error;
        }
        return new IllegalStateException(cause);
    }
}
