/*
 * Defines the pocket upgrade that gives a portable computer a UniversalModemPeripheral. Its type
 * comes from the ModUpgrades holder, so that register must have run before getType is called. Each
 * createPeripheral call builds a new peripheral wired to that computer's access object.
 */
package dev.lorrivia.upgrade;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.pocket.AbstractPocketUpgrade;
import dan200.computercraft.api.pocket.IPocketAccess;
import dan200.computercraft.api.upgrades.UpgradeType;

import dev.lorrivia.peripheral.UniversalModemPeripheral;
import dev.lorrivia.registry.ModUpgrades;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Pocket upgrade que conecta o tablet ao {@link dev.lorrivia.peripheral.UniversalModemPeripheral}.
 */
public final class UniversalModemUpgrade extends AbstractPocketUpgrade {
    public UniversalModemUpgrade(ItemStack craftingItem) {
        // The string is the upgrade's adjective, and craftingItem is the stack the upgrade is made
        // from.
        super("universal_modem", craftingItem);
    }

    @Override
    public UpgradeType<UniversalModemUpgrade> getType() {
        return ModUpgrades.UNIVERSAL_MODEM.get();
    }

    @Override
    public IPeripheral createPeripheral(IPocketAccess access) {
        // Method references let the peripheral read the computer's current level and position each
        // time, not a snapshot taken now. Each peripheral starts with an empty tag and a callback
        // that does nothing.
        return new UniversalModemPeripheral(access::getLevel, access::getPosition, new CompoundTag(), () -> {});
    }
}
