/*
 * JEI plugin that links the automatic smithing table to vanilla smithing recipes. It registers the
 * table's item as a catalyst for those recipes and registers a transfer handler, so JEI can move
 * recipe ingredients from the player's inventory into the menu's input slots.
 */
package org.Syvirix.auto_table.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.Syvirix.auto_table.Auto_table;
import org.Syvirix.auto_table.menu.AutoSmithingTableMenu;
import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class AutoTableJeiPlugin implements IModPlugin {

    @NotNull
    @Override
    public Identifier getPluginUid() {
        // Unique id JEI uses for this plugin, in the auto_table namespace.
        return Identifier.parse("auto_table:jei_plugin");
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(
                new ItemStack(Auto_table.AUTO_SMITHING_TABLE_ITEM.get()),
                RecipeTypes.SMITHING
        );
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // The recipe slots are menu slots 0 to 2, and the player inventory is the 36 slots
        // starting at index 4. Slot 3 is in neither range, so JEI never fills it.
        registration.addRecipeTransferHandler(
                AutoSmithingTableMenu.class,
                Auto_table.AUTO_SMITHING_TABLE_MENU.get(),
                RecipeTypes.SMITHING,
                0,
                3,
                4,
                36
        );
    }
}
