/*
 * Defines a tablet as an advanced pocket computer with a built-in speaker fixed to its right side.
 * Each brain fetch or tick reinstalls the speaker if another peripheral has taken that side. Each
 * fetch also applies the tablet terminal size. While no upgrade is fitted, the light shows whether
 * the speaker played a sound this tick.
 */
package dev.lorrivia.item;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.shared.computer.core.ComputerFamily;
import dan200.computercraft.shared.peripheral.speaker.SpeakerPosition;
import dan200.computercraft.shared.peripheral.speaker.UpgradeSpeakerPeripheral;
import dan200.computercraft.shared.pocket.core.PocketBrain;
import dan200.computercraft.shared.pocket.core.PocketHolder;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import dev.lorrivia.TabletTerminalContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class TabletComputerItem extends PocketComputerItem {
    private static final ComputerSide BUILT_IN_SPEAKER_SIDE = ComputerSide.RIGHT;
    /**
     * Light colour set after the speaker played a sound; otherwise -1 is set.
     */
    private static final int BUILT_IN_SPEAKER_LIGHT = 0x3320FC;

    public TabletComputerItem(Item.Properties properties) {
        super(properties, ComputerFamily.ADVANCED);
    }

    @Override
    public String getCreatorModId(ItemStack stack) {
        return "lorrivia";
    }

    @Override
    public PocketBrain getOrCreateBrain(PocketHolder holder, ItemStack stack) {
        PocketBrain brain = super.getOrCreateBrain(holder, stack);
        // Applied on every fetch, so an existing brain also gets the tablet terminal size.
        TabletTerminalContext.applyDeviceTerminalSize(brain, stack);
        ensureBuiltInSpeaker(brain);
        return brain;
    }

    @Override
    public void tick(ItemStack stack, PocketHolder holder, PocketBrain brain) {
        TabletSpeakerPeripheral speaker = ensureBuiltInSpeaker(brain);

        // Update the speaker but keep the current light; the light is set below.
        int previousLight = brain.getLight();
        speaker.update();
        boolean speakerMadeSound = speaker.madeSound();
        brain.setLight(previousLight);

        // super.tick runs after the light is restored; when an upgrade is fitted, the light it
        // leaves is kept.
        super.tick(stack, holder, brain);

        // Without an upgrade, the light shows whether the built-in speaker played a sound.
        if (brain.getUpgrade() == null) {
            brain.setLight(speakerMadeSound ? BUILT_IN_SPEAKER_LIGHT : -1);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.lorrivia.built_in_speaker").withStyle(ChatFormatting.DARK_GRAY));
    }

    private static TabletSpeakerPeripheral ensureBuiltInSpeaker(PocketBrain brain) {
        IPeripheral current = brain.computer().getPeripheral(BUILT_IN_SPEAKER_SIDE);
        // Only a TabletSpeakerPeripheral is kept on the right. Any other peripheral there, or
        // none, is replaced by a new speaker bound to this brain.
        if (current instanceof TabletSpeakerPeripheral speaker) {
            return speaker;
        }

        TabletSpeakerPeripheral speaker = new TabletSpeakerPeripheral(brain);
        brain.computer().setPeripheral(BUILT_IN_SPEAKER_SIDE, speaker);
        return speaker;
    }

    /**
     * Speaker placed at the brain's level and position, read on each call, so it follows the
     * tablet.
     */
    private static final class TabletSpeakerPeripheral extends UpgradeSpeakerPeripheral {
        private final PocketBrain brain;

        private TabletSpeakerPeripheral(PocketBrain brain) {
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
            // Equal only to a speaker of the same class holding the very same brain.
            return other instanceof TabletSpeakerPeripheral speaker && speaker.brain == brain;
        }
    }
}
