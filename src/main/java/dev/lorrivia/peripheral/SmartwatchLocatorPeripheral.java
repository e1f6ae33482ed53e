/*
 * Answers location queries for the pocket computer behind a PocketBrain. When the brain has an
 * entity, coordinates, block position, facing and rotation come from that entity; otherwise
 * coordinates fall back to the brain's own position, facing is reported as unknown and rotation as
 * zero. Dimension always comes from the brain's level, and a missing level or position surfaces as
 * a Lua error.
 */
package dev.lorrivia.peripheral;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.shared.pocket.core.PocketBrain;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class SmartwatchLocatorPeripheral implements IPeripheral {
    private final PocketBrain brain;

    public SmartwatchLocatorPeripheral(PocketBrain brain) {
        this.brain = brain;
    }

    @Override
    public String getType() {
        return "locator";
    }

    @LuaFunction(mainThread = true)
    public final Object[] getPosition() throws LuaException {
        double[] pos = position();
        return new Object[]{pos[0], pos[1], pos[2]};
    }

    @LuaFunction(mainThread = true)
    public final Object[] getBlockPosition() throws LuaException {
        // Entity block position is preferred; without an entity the brain position is floored, so
        // x = -0.5 gives -1 where a plain int cast would give 0.
        Entity entity = brain.getEntity();
        if (entity != null) {
            BlockPos block = entity.blockPosition();
            return new Object[]{block.getX(), block.getY(), block.getZ()};
        }

        Vec3 pos = requirePosition();
        return new Object[]{(int) Math.floor(pos.x), (int) Math.floor(pos.y), (int) Math.floor(pos.z)};
    }

    @LuaFunction(mainThread = true)
    public final String getDimension() throws LuaException {
        return requireLevel().dimension().location().toString();
    }

    @LuaFunction(mainThread = true)
    public final String getFacing() {
        Entity entity = brain.getEntity();
        // Entities that are not living, and the no-entity case, report unknown.
        return entity instanceof LivingEntity living ? living.getDirection().getName() : "unknown";
    }

    @LuaFunction(mainThread = true)
    public final Object[] getRotation() {
        Entity entity = brain.getEntity();
        if (entity == null) {
            // Without an entity the rotation is reported as yaw 0 and pitch 0 instead of an error.
            return new Object[]{0.0, 0.0};
        }
        return new Object[]{(double) entity.getYRot(), (double) entity.getXRot()};
    }

    @LuaFunction(mainThread = true)
    public final Map<String, Object> locate() throws LuaException {
        // Reading the entity once keeps every field in this table tied to the same entity.
        Entity entity = brain.getEntity();
        double[] xyz = position(entity);
        int blockX;
        int blockY;
        int blockZ;
        if (entity != null) {
            BlockPos block = entity.blockPosition();
            blockX = block.getX();
            blockY = block.getY();
            blockZ = block.getZ();
        } else {
            blockX = (int) Math.floor(xyz[0]);
            blockY = (int) Math.floor(xyz[1]);
            blockZ = (int) Math.floor(xyz[2]);
        }

        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("x", xyz[0]);
        result.put("y", xyz[1]);
        result.put("z", xyz[2]);
        result.put("blockX", blockX);
        result.put("blockY", blockY);
        result.put("blockZ", blockZ);
        // The dimension is resolved after the coordinates, so a missing level still fails the
        // whole call with a Lua error.
        result.put("dimension", requireLevel().dimension().location().toString());
        result.put("facing", entity instanceof LivingEntity living ? living.getDirection().getName() : "unknown");
        // Numeric promotion turns both branches into a double, so yaw and pitch have the same type
        // whether or not an entity is present.
        result.put("yaw", entity == null ? 0.0 : entity.getYRot());
        result.put("pitch", entity == null ? 0.0 : entity.getXRot());
        return result;
    }

    private double[] position() throws LuaException {
        return position(brain.getEntity());
    }

    private double[] position(@Nullable Entity entity) throws LuaException {
        // Entity coordinates take precedence; the brain's position is only consulted when no
        // entity is present.
        if (entity != null) {
            return new double[]{entity.getX(), entity.getY(), entity.getZ()};
        }

        Vec3 pos = requirePosition();
        return new double[]{pos.x, pos.y, pos.z};
    }

    private Level requireLevel() throws LuaException {
        ServerLevel level = brain.getLevel();
        if (level == null) {
            throw new LuaException("position unavailable");
        }
        return level;
    }

    private Vec3 requirePosition() throws LuaException {
        Vec3 position = brain.getPosition();
        if (position == null) {
            throw new LuaException("position unavailable");
        }
        return position;
    }

    @Override
    public boolean equals(@Nullable IPeripheral other) {
        // Two locators are equal only when they wrap the very same brain instance.
        return other instanceof SmartwatchLocatorPeripheral locator && locator.brain == brain;
    }
}
