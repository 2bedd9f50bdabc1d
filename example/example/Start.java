/*
 * Builds a small server world for running the mod by hand or from tests. Static initialization
 * first defines four items and one smithing transform: a template, a diamond sword and a netherite
 * ingot make a netherite sword. It then loads both mod classes through ModLoader and keeps the
 * returned bus, so the mod is loaded before newLevel or place first runs. newLevel returns a level
 * whose recipes hold only that transform. place sets the mod's table block and returns the block
 * entity the level made for it.
 */
package example;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;

import org.Syvirix.auto_table.Auto_table;
import org.Syvirix.auto_table.Auto_tableClient;
import org.Syvirix.auto_table.block.entity.AutoSmithingTableBlockEntity;

/**
 * The host's part, on the stand-in in stubs/: loads the mod, then works a table in a server level.
 */
public final class Start {
    public static final Item TEMPLATE = item("netherite_upgrade_smithing_template", 64);
    public static final Item BASE = item("diamond_sword", 1);
    public static final Item ADDITION = item("netherite_ingot", 64);
    public static final Item RESULT = item("netherite_sword", 1);
    public static final SmithingTransformRecipe RECIPE = new SmithingTransformRecipe(
            Optional.of(Ingredient.of(TEMPLATE)), Ingredient.of(BASE), Optional.of(Ingredient.of(ADDITION)), new ItemStack(RESULT));
    public static final IEventBus MOD_BUS = ModLoader.load(Auto_table.class, Auto_tableClient.class);

    public static ServerLevel newLevel() {
        ServerLevel level = new ServerLevel();
        level.recipeAccess().add(new RecipeHolder<>(Identifier.withDefaultNamespace("netherite_sword_smithing"), RECIPE));
        return level;
    }

    public static AutoSmithingTableBlockEntity place(ServerLevel level, BlockPos pos) {
        level.setBlock(pos, Auto_table.AUTO_SMITHING_TABLE.get().defaultBlockState(), 3);
        // The cast expects the table's own block entity at pos; any other kind of entity there
        // throws ClassCastException.
        return (AutoSmithingTableBlockEntity) level.getBlockEntity(pos);
    }

    static Item item(String name, int maxStackSize) {
        return new Item(new Item.Properties().stacksTo(maxStackSize)
                .setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))));
    }

    public static void main(String[] args) {
        ServerLevel level = newLevel();
        AutoSmithingTableBlockEntity table = place(level, new BlockPos(0, 64, 0));
        table.setItem(0, new ItemStack(TEMPLATE, 2));
        table.setItem(1, new ItemStack(BASE));
        table.setItem(2, new ItemStack(ADDITION, 2));
        // The slots start with two templates, one sword and two ingots, and one tick crafts once.
        // The line then prints template 1, an empty base, ingot 1 and one netherite sword, as the
        // crafting test asserts.
        level.tick();
        System.out.println("After one tick: " + List.of(table.getItem(0), table.getItem(1), table.getItem(2), table.getItem(3)));
    }
}
