// Stand-in for Minecraft's server: its world folder, one level per dimension, its recipes, and a tick of every level.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldPath;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipes = new RecipeManager();

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
        // Only the overworld and the nether exist here, while Minecraft also loads the End.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public Path getWorldPath(LevelResource resource) { return worldPath.resolve(resource.id()); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public RecipeManager getRecipeManager() { return recipes; }
    public void tickServer() { levels.values().forEach(Level::tick); }
}
