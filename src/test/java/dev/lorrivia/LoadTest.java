package dev.lorrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import dan200.computercraft.shared.computer.core.ServerComputer;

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
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersEveryEntryTheConfigTheHdd5FolderAndTheMixins() throws Exception {
        for (Class<?> owner : List.of(ModBlocks.class, ModItems.class, ModBlockEntities.class, ModMenus.class, ModRecipes.class,
            ModUpgrades.class, ModCreativeTabs.class)) {
            for (Field field : owner.getFields()) {
                if (field.get(null) instanceof DeferredHolder<?, ?> holder) {
                    ResourceKey<?> key = holder.getKey();
                    assertSame(holder.get(), Registry.get(ResourceKey.createRegistryKey(key.registry())).entries.get(key.location()), key.toString());
                }
            }
        }
        Path config = FMLPaths.CONFIGDIR.get();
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

        texts.forEach(text -> assertNotEquals(text.text(), text.getString()));
        assertTrue(texts.stream().anyMatch(text -> text.getString().equals("Capacity: 1 MiB")));
        Map<?, ?> file = new Gson().fromJson(new String(getClass().getResourceAsStream("/assets/lorrivia/lang/en_us.json").readAllBytes()), Map.class);
        assertEquals(file.keySet(), texts.stream().map(Component::text).collect(Collectors.toSet()));
    }
}
