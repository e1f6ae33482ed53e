// Stand-in for NeoForge's loader: applies the mod's mixins, constructs the mod, fires the loading events in the game's order, reads the mod's data and starts the world.
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dan200.computercraft.api.pocket.IPocketUpgrade;
import dan200.computercraft.api.upgrades.UpgradeType;
import dan200.computercraft.client.gui.ComputerScreen;
import dan200.computercraft.shared.ModRegistry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import top.theillusivec4.curios.api.CuriosApi;

public final class Loader {
    public static final Dist DIST = Dist.valueOf(System.getProperty("standin.dist", "CLIENT"));
    private static ModContainer container;

    public static void main(String[] args) throws Exception {
        // Mixin then names each mixin as it applies it.
        System.setProperty("mixin.debug.verbose", "true");
        ModContainer mod = start();
        System.out.println("Loaded mod " + mod.getModId() + " on " + DIST);
        Registry.REGISTRIES.forEach((key, registry) -> registry.entries.keySet().stream()
            .filter(id -> id.namespace().equals(mod.getModId())).forEach(id -> System.out.println("registered " + key.location() + " " + id)));
        Boot.audit();
        try (Stream<Path> files = Files.walk(FMLPaths.CONFIGDIR.get())) {
            files.filter(Files::isRegularFile).forEach(file -> System.out.println("config file " + file));
        }
    }

    public static synchronized ModContainer start() throws IOException, ReflectiveOperationException, URISyntaxException {
        if (container != null) return container;
        Path root = Path.of(Loader.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        String toml = Files.readString(root.resolve("META-INF/neoforge.mods.toml"));
        // The toml is read with regular expressions, so only the first config and modId entries
        // count; FML parses the whole file and loads every mod and mixin config it lists.
        Boot.boot(find(toml, "config\\s*=\\s*\"([^\"]+)\""), DIST == Dist.CLIENT);
        container = new ModContainer(find(toml, "modId\\s*=\\s*\"([^\"]+)\""));

        IEventBus modBus = BusBuilder.builder().build();
        List<String> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.toList();
        }
        for (Path file : files) {
            if (file.toString().endsWith(".class")) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")) mods.add(node.name.replace('/', '.'));
                    if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) subscribers.add(node.name.replace('/', '.'));
                }
            }
        }
        // A mod class needs a public constructor taking exactly (IEventBus, ModContainer); FML
        // also accepts other combinations of its allowed parameter types, including none.
        for (String name : mods) Class.forName(name).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (String name : subscribers) {
            Class<?> subscriber = Class.forName(name);
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (List.of(annotation.value()).contains(DIST)) (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
        }

        // RegisterEvent fires only for these seven registries, in this order; NeoForge fires it
        // for every registry, so a DeferredRegister entry in any other registry is never made
        // here.
        for (ResourceKey<?> key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.RECIPE_SERIALIZER,
            IPocketUpgrade.typeRegistry(), Registries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent((ResourceKey) key));
        }
        // Posted on this thread, where FML dispatches common setup in parallel across mods.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (DIST == Dist.CLIENT) {
            RegisterMenuScreensEvent screens = new RegisterMenuScreensEvent();
            // CC: Tweaked's own screen for its computer menu.
            screens.register(ModRegistry.Menus.COMPUTER.get(), ComputerScreen::new);
            modBus.post(screens);
            modBus.post(new RegisterKeyMappingsEvent());
        }

        MinecraftServer server = new MinecraftServer(FMLPaths.GAMEDIR.get().resolve("world"));
        readData(root, files, server);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        return container;
    }

    // Reads what the game reads from data and resource packs: recipes, CC's pocket upgrades, Curios slots, languages.
    @SuppressWarnings("unchecked")
    private static void readData(Path root, List<Path> files, MinecraftServer server) throws IOException {
        Map<String, Integer> slotSizes = new HashMap<>();
        List<String> playerSlots = new ArrayList<>();
        for (Path file : files) {
            Path relative = root.relativize(file);
            if (relative.getNameCount() < 4 || !file.toString().endsWith(".json")) continue;
            String pack = relative.getName(0).toString(), namespace = relative.getName(1).toString();
            String folder = relative.subpath(2, relative.getNameCount() - 1).toString().replace('\\', '/');
            String name = relative.getFileName().toString().replace(".json", "");
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // Any other folder, such as tags or loot tables, is skipped, though the game reads
            // those too.
            switch (pack + ":" + folder) {
                case "data:recipe" -> {
                    RecipeSerializer<?> serializer = Registry.get(Registries.RECIPE_SERIALIZER).entries.get(ResourceLocation.parse(json.get("type").getAsString()));
                    server.getRecipeManager().recipes.put(id, serializer.fromJson(json));
                }
                case "data:computercraft/pocket_upgrade" -> {
                    UpgradeType<? extends IPocketUpgrade> type = Registry.get(IPocketUpgrade.typeRegistry()).entries.get(ResourceLocation.parse(json.get("type").getAsString()));
                    Registry.register(IPocketUpgrade.REGISTRY, id, type.fromJson(json));
                }
                case "data:curios/slots" -> slotSizes.put(name, json.has("size") ? json.get("size").getAsInt() : 1);
                case "data:curios/entities" -> {
                    if (strings(json, "entities").contains("player")) playerSlots.addAll(strings(json, "slots"));
                }
                case "assets:lang" -> {
                    // Only en_us is read, where the game layers the chosen language over en_us.
                    if (name.equals("en_us")) Language.inject(new Gson().fromJson(json, Map.class));
                }
                default -> { }
            }
        }
        playerSlots.forEach(slot -> CuriosApi.PLAYER_SLOTS.put(slot, slotSizes.getOrDefault(slot, 1)));
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(JsonObject json, String key) { return new Gson().fromJson(json.get(key), List.class); }

    private static String find(String text, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        if (!matcher.find()) throw new IllegalStateException("neoforge.mods.toml lacks " + pattern);
        return matcher.group(1);
    }
}
