/*
 * Defines a smartwatch as an advanced pocket computer that can also be worn as a Curios item.
 * Whenever a brain is fetched or ticked, it makes sure a locator peripheral sits on the left side
 * and a private speaker peripheral on the right, replacing whatever else is there. While the watch
 * is worn in the watch slot, curioTick keeps the computer alive and ticks it with a player holder.
 * openFromWrist turns the computer on and opens its screen for the wearer.
 */
package dev.lorrivia.item;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.shared.ModRegistry;
import dan200.computercraft.shared.computer.core.ComputerFamily;
import dan200.computercraft.shared.computer.inventory.ComputerMenuWithoutInventory;
import dan200.computercraft.shared.network.container.ComputerContainerData;
import dan200.computercraft.shared.peripheral.speaker.SpeakerPosition;
import dan200.computercraft.shared.peripheral.speaker.UpgradeSpeakerPeripheral;
import dan200.computercraft.shared.platform.PlatformHelper;
import dan200.computercraft.shared.pocket.core.PocketBrain;
import dan200.computercraft.shared.pocket.core.PocketHolder;
import dan200.computercraft.shared.pocket.core.PocketServerComputer;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import dev.lorrivia.TabletTerminalContext;
import dev.lorrivia.curios.SmartwatchCurios;
import dev.lorrivia.peripheral.SmartwatchLocatorPeripheral;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class SmartwatchComputerItem extends PocketComputerItem implements ICurioItem {
    private static final ComputerSide LOCATOR_SIDE = ComputerSide.LEFT;
    private static final ComputerSide SPEAKER_SIDE = ComputerSide.RIGHT;
    /**
     * Colour the pocket light takes after the built-in speaker played a sound; it is used only
     * when no upgrade is fitted.
     */
    private static final int SPEAKER_LIGHT = 0x3320FC;

    public SmartwatchComputerItem(Item.Properties properties) {
        super(properties, ComputerFamily.ADVANCED);
    }

    @Override
    public String getCreatorModId(ItemStack stack) {
        return "lorrivia";
    }

    @Override
    public PocketBrain getOrCreateBrain(PocketHolder holder, ItemStack stack) {
        PocketBrain brain = super.getOrCreateBrain(holder, stack);
        // The terminal size is applied to every brain returned, whether new or existing.
        TabletTerminalContext.applyDeviceTerminalSize(brain, stack);
        ensureBuiltIns(brain);
        return brain;
    }

    @Override
    public void tick(ItemStack stack, PocketHolder holder, PocketBrain brain) {
        ensureLocator(brain);
        WatchSpeakerPeripheral speaker = ensureSpeaker(brain);

        // The light is saved before the speaker update and restored after it, so only super.tick
        // or the choice below sets it.
        int previousLight = brain.getLight();
        speaker.update();
        boolean speakerMadeSound = speaker.madeSound();
        brain.setLight(previousLight);

        super.tick(stack, holder, brain);

        // With no upgrade, the light becomes SPEAKER_LIGHT when the speaker played a sound and -1
        // otherwise. With an upgrade, the light is left as super.tick set it.
        if (brain.getUpgrade() == null) {
            brain.setLight(speakerMadeSound ? SPEAKER_LIGHT : -1);
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Only the watch slot runs the computer; the same item in another Curios slot stays idle.
        if (!SmartwatchCurios.SLOT_ID.equals(slotContext.identifier())) {
            return;
        }

        // Only a ServerPlayer wearer gets the computer kept alive and ticked.
        if (slotContext.entity() instanceof ServerPlayer player) {
            PocketHolder.PlayerHolder holder = SmartwatchCurios.holder(player);
            PocketBrain brain = getOrCreateBrain(holder, stack);
            brain.computer().keepAlive();
            tick(stack, holder, brain);
        }
    }

    public void openFromWrist(ServerPlayer player, ItemStack stack) {
        PocketHolder.PlayerHolder holder = SmartwatchCurios.holder(player);
        PocketBrain brain = getOrCreateBrain(holder, stack);
        PocketServerComputer computer = brain.computer();

        // The computer is switched on before the menu opens, so opening from the wrist also boots
        // a watch that was off.
        computer.turnOn();
        // The menu has no inventory slots and stays valid only while holder.isValid(computer)
        // holds.
        PlatformHelper.get()
            .openMenu(
                player,
                stack.getHoverName(),
                (id, inventory, menuPlayer) -> new ComputerMenuWithoutInventory(
                    ModRegistry.Menus.COMPUTER.get(),
                    id,
                    inventory,
                    ignored -> holder.isValid(computer),
                    computer
                ),
                new ComputerContainerData(computer, stack)
            );
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.lorrivia.built_in_locator").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.lorrivia.built_in_speaker").withStyle(ChatFormatting.DARK_GRAY));
    }

    private static void ensureBuiltIns(PocketBrain brain) {
        ensureLocator(brain);
        ensureSpeaker(brain);
    }

    private static SmartwatchLocatorPeripheral ensureLocator(PocketBrain brain) {
        IPeripheral current = brain.computer().getPeripheral(LOCATOR_SIDE);
        // Reuses an existing locator. Anything else on the left side, or an empty side, gets a new
        // locator bound to this brain.
        if (current instanceof SmartwatchLocatorPeripheral locator) {
            return locator;
        }

        SmartwatchLocatorPeripheral locator = new SmartwatchLocatorPeripheral(brain);
        brain.computer().setPeripheral(LOCATOR_SIDE, locator);
        return locator;
    }

    private static WatchSpeakerPeripheral ensureSpeaker(PocketBrain brain) {
        IPeripheral current = brain.computer().getPeripheral(SPEAKER_SIDE);
        // The same rule applies on the right side: only a WatchSpeakerPeripheral is kept.
        if (current instanceof WatchSpeakerPeripheral speaker) {
            return speaker;
        }

        WatchSpeakerPeripheral speaker = new WatchSpeakerPeripheral(brain);
        brain.computer().setPeripheral(SPEAKER_SIDE, speaker);
        return speaker;
    }

    /**
     * Speaker that plays at the brain's current level and position, read on each call, so it
     * follows the watch's holder.
     */
    private static final class WatchSpeakerPeripheral extends UpgradeSpeakerPeripheral {
        private final PocketBrain brain;

        private WatchSpeakerPeripheral(PocketBrain brain) {
            this.brain = brain;
        }

        @Override
        protected ServerLevel getLevel() {
            return brain.getLevel();
        }

        @Override
        protected SpeakerPosition getPosition() {
            return SpeakerPosition.of(brain.getLevel(), brain.getPosition());
        }

        @Override
        public boolean equals(IPeripheral other) {
            // Two speakers are equal only when they hold the very same brain instance.
            return other instanceof WatchSpeakerPeripheral speaker && speaker.brain == brain;
        }
    }
}
