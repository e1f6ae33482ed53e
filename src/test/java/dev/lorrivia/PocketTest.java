/*
 * Checks the mod's pocket computers in the loaded game: the tablet, other pocket computers crafted
 * into one, and a smartwatch worn in a Curios watch slot. Each test gets a PocketBrain by holding
 * a stack or, for the watch, by equipping it and ticking the server. It then reads the terminal
 * size, the built-in peripherals on the left and right sides, the brain's light, and how the item
 * is drawn. The last tests press G on the client to open a worn watch, and read the locator's
 * answers for a wearer and for a lectern.
 */
package dev.lorrivia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.client.ClientHooks;
import dan200.computercraft.client.gui.ComputerScreen;
import dan200.computercraft.client.render.PocketItemRenderer;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.core.terminal.Terminal;
import dan200.computercraft.shared.ModRegistry;
import dan200.computercraft.shared.computer.inventory.ComputerMenuWithoutInventory;
import dan200.computercraft.shared.network.container.ComputerContainerData;
import dan200.computercraft.shared.peripheral.speaker.UpgradeSpeakerPeripheral;
import dan200.computercraft.shared.platform.PlatformHelper;
import dan200.computercraft.shared.pocket.core.PocketBrain;
import dan200.computercraft.shared.pocket.core.PocketHolder;

import dev.lorrivia.client.gui.SmartwatchScreen;
import dev.lorrivia.curios.SmartwatchCurios;
import dev.lorrivia.peripheral.SmartwatchLocatorPeripheral;
import dev.lorrivia.registry.ModCreativeTabs;
import dev.lorrivia.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.block.entity.LecternBlockEntity;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

class PocketTest {
    /**
     * The light the built-in speaker gives the brain for the tick after a note.
     */
    private static final int SPEAKER_LIGHT = 0x3320FC;

    private static PocketBrain wear(ServerPlayer player, ItemStack watch) {
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("watch", 0, watch);
        // The server ticks once with the watch worn before the brain is fetched through the holder
        // whose isValid is tested later.
        Game.server().tickServer();
        return ModItems.SMARTWATCH.get().getOrCreateBrain(SmartwatchCurios.holder(player), watch);
    }

    private static void assertSize(int width, int height, Terminal terminal) {
        // Comparing one "WxH" string makes a failure show both sizes together.
        assertEquals(width + "x" + height, terminal.getWidth() + "x" + terminal.getHeight());
    }

    private static boolean drawHeld(ItemStack stack) {
        // True only when CC: Tweaked's held-item hook draws the stack; a watch in the hand must
        // give false.
        return ClientHooks.onRenderHeldItem(new PoseStack(), null, 0, InteractionHand.MAIN_HAND, 0, 0, 0, stack);
    }

    @Test
    void tabletHasABigTerminalAndABuiltInSpeakerThatLightsIt() {
        ItemStack tablet = new ItemStack(ModItems.TABLET.get());
        PocketBrain brain = Game.hold(Game.player(), tablet);
        assertSize(40, 20, brain.computer().getTerminal());
        assertTrue(drawHeld(tablet));
        // Drawing the tablet leaves the pocket renderer sized to its 40 by 20 terminal.
        assertEquals(40, PocketItemRenderer.INSTANCE.termWidth);
        assertEquals(20, PocketItemRenderer.INSTANCE.termHeight);

        UpgradeSpeakerPeripheral speaker = (UpgradeSpeakerPeripheral) brain.computer().getPeripheral(ComputerSide.RIGHT);
        assertTrue(speaker.playNote("harp", 1, 1));
        // The light follows the note by one tick: SPEAKER_LIGHT after this tick, and -1 after the
        // next, which plays nothing.
        Game.server().tickServer();
        assertEquals(SPEAKER_LIGHT, brain.getLight());
        Game.server().tickServer();
        assertEquals(-1, brain.getLight());
    }

    @Test
    void builtInsComeBackAndAnInstalledUpgradeKeepsTheLight() {
        ItemStack tablet = ModCreativeTabs.CC_TABLET.get().buildContents(new CreativeModeTab.ItemDisplayParameters(Game.level().registryAccess())).get(1);
        PocketBrain brain = Game.hold(Game.player(), tablet);
        // This stack has an upgrade installed. Replacing the right-side speaker with a locator is
        // undone by the next tick.
        brain.computer().setPeripheral(ComputerSide.RIGHT, new SmartwatchLocatorPeripheral(brain));
        brain.setLight(7);
        Game.server().tickServer();
        UpgradeSpeakerPeripheral speaker = assertInstanceOf(UpgradeSpeakerPeripheral.class, brain.computer().getPeripheral(ComputerSide.RIGHT));
        speaker.playNote("harp", 1, 1);
        // Unlike on the bare tablet, the light stays at the 7 set above, so with an upgrade
        // installed the note does not change it.
        Game.server().tickServer();
        assertEquals(7, brain.getLight());
    }

    @Test
    void otherPocketComputersKeepTheirSizeUntilCraftedIntoATablet() {
        ServerPlayer player = Game.player();
        ItemStack pocket = new ItemStack(ModRegistry.Items.POCKET_COMPUTER_ADVANCED.get());
        PocketBrain brain = Game.hold(player, pocket);
        assertSize(26, 20, brain.computer().getTerminal());
        // An advanced pocket computer keeps 26 by 20 and is still drawn by the pocket renderer.
        assertTrue(drawHeld(pocket));
        assertEquals(26, PocketItemRenderer.INSTANCE.termWidth);

        ItemStack gold = new ItemStack(Items.GOLD_INGOT);
        // A pocket computer and two gold ingots in a 3 by 1 grid craft a tablet. Holding it
        // resizes the same brain's terminal, so the brain carries over.
        CraftingInput grid = CraftingInput.of(3, 1, List.of(pocket, gold, gold));
        ItemStack tablet = Game.server().getRecipeManager().getRecipeFor(grid, Game.level()).orElseThrow().assemble(grid, null);
        Game.hold(player, tablet);
        assertSize(40, 20, brain.computer().getTerminal());
    }

    @Test
    void wornSmartwatchTicksWithItsBuiltInsIsDrawnOnTheWristAndStaysValidOnlyWhileWorn() {
        ServerPlayer player = Game.player();
        ItemStack watch = new ItemStack(ModItems.SMARTWATCH.get());
        PocketBrain brain = wear(player, watch);
        // The watch has an 18 by 10 terminal, the locator on the left, and a speaker on the right
        // that lights the brain as the tablet's does.
        assertSize(18, 10, brain.computer().getTerminal());
        assertInstanceOf(SmartwatchLocatorPeripheral.class, brain.computer().getPeripheral(ComputerSide.LEFT));
        ((UpgradeSpeakerPeripheral) brain.computer().getPeripheral(ComputerSide.RIGHT)).playNote("bell", 1, 1);
        Game.server().tickServer();
        assertEquals(SPEAKER_LIGHT, brain.getLight());

        // Drawn on the wrist when worn; in a hand the vanilla renderer draws it.
        RenderLayerParent<ServerPlayer, HumanoidModel<ServerPlayer>> wearer = HumanoidModel::new;
        CuriosRendererRegistry.getRenderer(watch.getItem()).orElseThrow()
            .render(watch, new SlotContext("watch", player, 0, false, true), new PoseStack(), wearer, null, 0, 0, 0, 0, 0, 0, 0);
        // The item renderer's drawn list records what the wrist renderer drew.
        assertTrue(Minecraft.getInstance().getItemRenderer().drawn.contains(watch));
        assertFalse(drawHeld(watch));

        PocketHolder.PlayerHolder holder = SmartwatchCurios.holder(player);
        assertTrue(holder.isValid(brain.computer()));
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("watch", 0, ItemStack.EMPTY);
        // Emptying the slot invalidates the same holder at once, without a tick.
        assertFalse(holder.isValid(brain.computer()));
    }

    @Test
    void keyPressOpensTheWornWatchInTheSmartwatchScreen() {
        ServerPlayer player = Game.player();
        ItemStack watch = new ItemStack(ModItems.SMARTWATCH.get());
        PocketBrain brain = wear(player, watch);
        // One client tick after the G click handles the press.
        KeyMapping.click(InputConstants.KEY_G);
        Minecraft.getInstance().tick();

        assertTrue(brain.computer().isOn());
        // The press turns the computer on and opens a menu without inventory that stays valid for
        // the player, shown in a SmartwatchScreen that must render.
        assertTrue(assertInstanceOf(ComputerMenuWithoutInventory.class, player.containerMenu).stillValid(player));
        assertInstanceOf(SmartwatchScreen.class, Minecraft.getInstance().screen).render(new GuiGraphics(), 0, 0, 0);
    }

    @Test
    void onlyAWornWatchOpensAndOnlyAWatchGetsTheSmartwatchScreen() {
        ServerPlayer player = Game.player();
        // Clearing the screen first keeps a screen left by an earlier test from affecting the null
        // check below.
        Minecraft.getInstance().screen = null;
        // A watch in hotbar slot 0 is carried, not worn, so G opens neither a menu nor a screen.
        player.getInventory().setItem(0, new ItemStack(ModItems.SMARTWATCH.get()));
        KeyMapping.click(InputConstants.KEY_G);
        Minecraft.getInstance().tick();
        assertNull(player.containerMenu);
        assertNull(Minecraft.getInstance().screen);

        ItemStack tablet = new ItemStack(ModItems.TABLET.get());
        PocketBrain brain = Game.hold(player, tablet);
        // A tablet menu opened directly shows the plain ComputerScreen.
        PlatformHelper.get().openMenu(player, Component.literal("tablet"), (id, inventory, owner) -> new ComputerMenuWithoutInventory(
            ModRegistry.Menus.COMPUTER.get(), id, inventory, ignored -> true, brain.computer()), new ComputerContainerData(brain.computer(), tablet));
        assertInstanceOf(ComputerScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void locatorReportsTheWearersPlace() throws LuaException {
        ServerPlayer player = Game.player();
        player.setPos(1.5, 64, -2.5);
        player.setYRot(90);
        player.setXRot(10);
        SmartwatchLocatorPeripheral locator = (SmartwatchLocatorPeripheral) wear(player, new ItemStack(ModItems.SMARTWATCH.get()))
            .computer().getPeripheral(ComputerSide.LEFT);
        // Block coordinates are floored, so -2.5 becomes -3. Yaw 90 reads as west, and rotation
        // comes back as yaw then pitch.
        assertArrayEquals(new Object[]{1.5, 64.0, -2.5}, locator.getPosition());
        assertArrayEquals(new Object[]{1, 64, -3}, locator.getBlockPosition());
        assertEquals("minecraft:overworld", locator.getDimension());
        assertEquals("west", locator.getFacing());
        assertArrayEquals(new Object[]{90.0, 10.0}, locator.getRotation());
        Map<String, Object> place = locator.locate();
        assertEquals(-3, place.get("blockZ"));
        assertEquals("west", place.get("facing"));
    }

    @Test
    void locatorWithoutAWearerUsesTheHolderAndNeedsALevel() throws LuaException {
        ItemStack watch = new ItemStack(ModItems.SMARTWATCH.get());
        LecternBlockEntity lectern = new LecternBlockEntity(new BlockPos(-1, 5, 2), null, watch);
        SmartwatchLocatorPeripheral locator = (SmartwatchLocatorPeripheral) ModItems.SMARTWATCH.get()
            .getOrCreateBrain(new PocketHolder.LecternHolder(lectern), watch).computer().getPeripheral(ComputerSide.LEFT);
        // Without a wearer, the block position comes from the lectern, facing is "unknown" and
        // rotation is zero. The dimension and locate need a level, so both throw.
        assertArrayEquals(new Object[]{-1, 5, 2}, locator.getBlockPosition());
        assertEquals("unknown", locator.getFacing());
        assertArrayEquals(new Object[]{0.0, 0.0}, locator.getRotation());
        assertEquals("position unavailable", assertThrows(LuaException.class, locator::getDimension).getMessage());
        assertThrows(LuaException.class, locator::locate);
    }
}
