// Stand-in.
package net.minecraft.world.item.crafting;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public record SmithingTransformRecipe(Optional<Ingredient> templateIngredient, Ingredient baseIngredient,
    Optional<Ingredient> additionIngredient, ItemStack result) implements SmithingRecipe {
  /**
   * Returns a plain copy of the result here, without carrying over the base's data as the game
   * does.
   */
  public ItemStack assemble(SmithingRecipeInput input) { return result.copy(); }
}
