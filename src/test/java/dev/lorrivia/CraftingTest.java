package dev.lorrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dan200.computercraft.api.pocket.IPocketUpgrade;
import dan200.computercraft.api.upgrades.UpgradeData;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.shared.ModRegistry;
import dan200.computercraft.shared.pocket.core.PocketBrain;
import dan200.computercraft.shared.pocket.core.PocketHolder;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import dev.lorrivia.peripheral.UniversalModemPeripheral;
import dev.lorrivia.registry.ModCreativeTabs;
import dev.lorrivia.registry.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

import org.junit.jupiter.api.Test;

class CraftingTest {
    private static final ItemStack GOLD = new ItemStack(Items.GOLD_INGOT);

    private static ItemStack pocket() {
        return new ItemStack(ModRegistry.Items.POCKET_COMPUTER_ADVANCED.get());
    }

    private static Optional<ItemStack> craft(ItemStack... items) {
        CraftingInput input = CraftingInput.of(3, 3, List.of(items));
        return Game.server().getRecipeManager().getRecipeFor(input, Game.level())
            .map(recipe -> recipe.assemble(input, Game.level().registryAccess()));
    }

    @Test
    void advancedPocketComputerAndTwoGoldIngotsMakeATabletKeepingItsData() {
        ItemStack pocket = pocket();
        pocket.set(DataComponents.CUSTOM_NAME, Component.literal("mine"));
        PocketComputerItem.setUpgrade(pocket, UpgradeData.ofDefault(Game.level().registryAccess().lookupOrThrow(IPocketUpgrade.REGISTRY)
            .getOrThrow(ResourceKey.create(IPocketUpgrade.REGISTRY, ResourceLocation.fromNamespaceAndPath("lorrivia", "universal_modem")))));

        ItemStack tablet = craft(GOLD, ItemStack.EMPTY, pocket, GOLD).orElseThrow();
        assertSame(ModItems.TABLET.get(), tablet.getItem());
        assertEquals(pocket.getComponents(), tablet.getComponents());
    }

    @Test
    void anyOtherGridGivesNothing() {
        ItemStack disc = new ItemStack(ModItems.DISC.get());
        assertTrue(craft(pocket(), GOLD).isEmpty());
        assertTrue(craft(pocket(), GOLD, GOLD, GOLD).isEmpty());
        assertTrue(craft(pocket(), GOLD, GOLD, pocket()).isEmpty());
        assertTrue(craft(pocket(), GOLD, GOLD, disc).isEmpty());
        assertTrue(craft(new ItemStack(ModItems.TABLET.get()), GOLD, GOLD).isEmpty());

        CraftingRecipe recipe = (CraftingRecipe) Game.server().getRecipeManager().recipes.get(ResourceLocation.fromNamespaceAndPath("lorrivia", "tablet"));
        assertTrue(recipe.assemble(CraftingInput.of(3, 3, List.of(pocket(), GOLD, disc)), null).isEmpty());
        assertTrue(recipe.canCraftInDimensions(1, 3));
        assertFalse(recipe.canCraftInDimensions(2, 1));
    }

    @Test
    void creativeTabListsTheItemsInOrderWithModemVariantsOfTheComputers() {
        CreativeModeTab tab = ModCreativeTabs.CC_TABLET.get();
        List<ItemStack> items = tab.buildContents(new CreativeModeTab.ItemDisplayParameters(Game.level().registryAccess()));
        List<Item> expected = List.of(ModItems.TABLET.get(), ModItems.TABLET.get(), ModItems.SMARTWATCH.get(), ModItems.SMARTWATCH.get(),
            ModItems.UNIVERSAL_MODEM.get(), ModItems.HARDDRIVE1.get(), ModItems.HARDDRIVE2.get(), ModItems.HARDDRIVE3.get(),
            ModItems.HARDDRIVE4.get(), ModItems.HARDDRIVE5.get(), ModItems.DISC.get(), ModItems.STACKED_DISCS.get(), ModItems.HDD_CASE.get());
        assertEquals(expected, items.stream().map(ItemStack::getItem).toList());
        assertSame(ModItems.TABLET.get(), tab.getIconItem().getItem());

        ServerPlayer player = Game.player();
        for (int index = 0; index < 4; index++) {
            ItemStack stack = items.get(index);
            PocketBrain brain = ((PocketComputerItem) stack.getItem()).getOrCreateBrain(new PocketHolder.PlayerHolder(player, 0), stack);
            if (index % 2 == 0) {
                assertNull(brain.computer().getPeripheral(ComputerSide.BACK));
            } else {
                assertInstanceOf(UniversalModemPeripheral.class, brain.computer().getPeripheral(ComputerSide.BACK));
            }
        }
    }
}
