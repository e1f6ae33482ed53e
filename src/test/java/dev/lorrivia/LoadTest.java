/*
 * Checks on the mod as loaded. It checks that every deferred holder is the live registry entry,
 * that config defaults and the HDD5 seed program were written, and that the mixin added the resize
 * interface. It checks that every shown text is translated and that the language file's keys match
 * those texts exactly, and that the tablet recipe turns an advanced pocket computer and two gold
 * ingots into a tablet with the same components while other grids give nothing. It also checks the
 * creative tab's item order and the upgrade components on its variants.
 */
package dev.lorrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import dan200.computercraft.api.pocket.IPocketUpgrade;
import dan200.computercraft.api.upgrades.UpgradeData;
import dan200.computercraft.shared.ModRegistry;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import dev.lorrivia.api.ServerComputerTerminalAccess;
import dev.lorrivia.block.HddCaseBlockEntity;
import dev.lorrivia.client.LorriViaClient;
import dev.lorrivia.registry.ModBlockEntities;
import dev.lorrivia.registry.ModBlocks;
import dev.lorrivia.registry.ModCreativeTabs;
import dev.lorrivia.registry.ModItems;
import dev.lorrivia.registry.ModMenus;
import dev.lorrivia.registry.ModRecipes;
import dev.lorrivia.registry.ModUpgrades;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

/**
 * The mod as loaded: its registrations, config, mixins, text, and what it reads from data (the tablet recipe, the creative tab).
 */
class LoadTest {
    /**
     * One shared gold stack is used in every grid, since crafting only reads it here.
     */
    private static final ItemStack GOLD = new ItemStack(Items.GOLD_INGOT);

    private static ItemStack pocket() {
        return new ItemStack(ModRegistry.Items.POCKET_COMPUTER_ADVANCED.get());
    }

    private static Optional<ItemStack> craft(ItemStack... items) {
        CraftingInput input = CraftingInput.of(3, 3, List.of(items));
        // getRecipeFor yields the matching recipe, if any, and assemble builds its result; an
        // empty Optional means no recipe matched the grid.
        return Game.server().getRecipeManager().getRecipeFor(input, Game.level())
            .map(recipe -> recipe.assemble(input, Game.level().registryAccess()));
    }

    @Test
    void loadingRegistersEveryEntryTheConfigTheHdd5FolderAndTheMixins() throws Exception {
        for (Class<?> owner : List.of(ModBlocks.class, ModItems.class, ModBlockEntities.class, ModMenus.class, ModRecipes.class,
            ModUpgrades.class, ModCreativeTabs.class)) {
            // Every public static field of each registry class is read; fields that are not
            // deferred holders are skipped.
            for (Field field : owner.getFields()) {
                if (field.get(null) instanceof DeferredHolder<?, ?> holder) {
                    ResourceKey<?> key = holder.getKey();
                    // The holder's value must be the same object the registry holds under its key;
                    // the key string names the failing entry.
                    assertSame(holder.get(), Registry.get(ResourceKey.createRegistryKey(key.registry())).entries.get(key.location()), key.toString());
                }
            }
        }
        Path config = FMLPaths.CONFIGDIR.get();
        // Loading writes the default config, where HDD4 is 8 MiB, and seeds the HDD5 program
        // folder.
        assertTrue(Files.readString(config.resolve("lorrivia-common.toml")).contains("hdd4CapacityMiB = 8"));
        assertTrue(Files.exists(config.resolve("lorrivia/hdd5/programs/lorrivia_test.lua")));
        // Only ServerComputerMixin gives CC's computers the resize hook.
        assertTrue(ServerComputerTerminalAccess.class.isAssignableFrom(ServerComputer.class));
    }

    @Test
    void everyTextTheModShowsIsTranslatedByItsLanguageFileWhichHoldsNoOtherKey() throws Exception {
        List<Component> texts = new ArrayList<>();
        for (Item item : List.of(ModItems.TABLET.get(), ModItems.SMARTWATCH.get(), ModItems.HARDDRIVE1.get(), ModItems.HARDDRIVE5.get())) {
            item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, texts, TooltipFlag.NORMAL);
        }
        texts.add(new HddCaseBlockEntity(new BlockPos(0, 0, 0), ModBlocks.HDD_CASE.get().defaultBlockState()).getDisplayName());
        texts.add(ModCreativeTabs.CC_TABLET.get().getDisplayName());
        texts.add(Component.translatable(LorriViaClient.OPEN_SMARTWATCH.getName()));
        texts.add(Component.translatable(LorriViaClient.OPEN_SMARTWATCH.getCategory()));

        // Each text must resolve to a string different from its own text(), so a missing
        // translation fails here.
        texts.forEach(text -> assertNotEquals(text.text(), text.getString()));
        assertTrue(texts.stream().anyMatch(text -> text.getString().equals("Capacity: 1 MiB")));
        Map<?, ?> file = new Gson().fromJson(new String(getClass().getResourceAsStream("/assets/lorrivia/lang/en_us.json").readAllBytes()), Map.class);
        // The set comparison fails both on a text with no key and on a key no text uses.
        assertEquals(file.keySet(), texts.stream().map(Component::text).collect(Collectors.toSet()));
    }

    @Test
    void advancedPocketComputerAndTwoGoldIngotsMakeATabletKeepingItsData() {
        ItemStack pocket = pocket();
        pocket.set(DataComponents.CUSTOM_NAME, Component.literal("mine"));
        PocketComputerItem.setUpgrade(pocket, UpgradeData.ofDefault(Game.level().registryAccess().lookupOrThrow(IPocketUpgrade.REGISTRY)
            .getOrThrow(ResourceKey.create(IPocketUpgrade.REGISTRY, ResourceLocation.fromNamespaceAndPath("lorrivia", "universal_modem")))));

        ItemStack tablet = craft(GOLD, ItemStack.EMPTY, pocket, GOLD).orElseThrow();
        assertSame(ModItems.TABLET.get(), tablet.getItem());
        // The custom name and the modem upgrade both carry over, since the whole component map
        // must match.
        assertEquals(pocket.getComponents(), tablet.getComponents());
    }

    @Test
    void anyOtherGridGivesNothing() {
        ItemStack disc = new ItemStack(ModItems.DISC.get());
        // Too little gold, too much gold, a second pocket computer, a disc in place of gold, or a
        // tablet as input all give nothing.
        assertTrue(craft(pocket(), GOLD).isEmpty());
        assertTrue(craft(pocket(), GOLD, GOLD, GOLD).isEmpty());
        assertTrue(craft(pocket(), GOLD, GOLD, pocket()).isEmpty());
        assertTrue(craft(pocket(), GOLD, GOLD, disc).isEmpty());
        assertTrue(craft(new ItemStack(ModItems.TABLET.get()), GOLD, GOLD).isEmpty());

        CraftingRecipe recipe = (CraftingRecipe) Game.server().getRecipeManager().recipes.get(ResourceLocation.fromNamespaceAndPath("lorrivia", "tablet"));
        // Calling assemble directly on a bad grid also gives an empty stack.
        assertTrue(recipe.assemble(CraftingInput.of(3, 3, List.of(pocket(), GOLD, disc)), null).isEmpty());
        // The recipe fits a 1 wide, 3 tall area but not a 2 wide, 1 tall one.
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
        // Thirteen entries: two tablets and two smartwatches, then the modem, the five drives,
        // both disc items and the case, with a tablet as the tab icon.
        assertEquals(expected, items.stream().map(ItemStack::getItem).toList());
        assertSame(ModItems.TABLET.get(), tab.getIconItem().getItem());
        // Both variants carry the same upgrade, the modem (ModemTest installs the tablet's), and nothing else.
        assertTrue(items.get(0).getComponents().map().isEmpty());
        assertEquals(items.get(1).getComponents(), items.get(3).getComponents());
        assertFalse(items.get(3).getComponents().map().isEmpty());
    }
}
