/*
 * Registers the universal modem pocket upgrade type under lorrivia:universal_modem in the upgrade
 * type registry. UniversalModemUpgrade.getType returns this holder's value.
 */
package dev.lorrivia.registry;

import dan200.computercraft.api.pocket.IPocketUpgrade;
import dan200.computercraft.api.upgrades.UpgradeType;

import dev.lorrivia.upgrade.UniversalModemUpgrade;

import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModUpgrades {
    public static final DeferredRegister<UpgradeType<? extends IPocketUpgrade>> POCKET_UPGRADES =
            DeferredRegister.create(IPocketUpgrade.typeRegistry(), "lorrivia");

    public static final DeferredHolder<UpgradeType<? extends IPocketUpgrade>, UpgradeType<UniversalModemUpgrade>> UNIVERSAL_MODEM =
            POCKET_UPGRADES.register("universal_modem",
                    () -> UpgradeType.simpleWithCustomItem(UniversalModemUpgrade::new));

    private ModUpgrades() {
    }
}
