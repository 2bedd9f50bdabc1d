// Stand-in.
package net.minecraft.world.item.crafting;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface SmithingRecipe {
  Optional<Ingredient> templateIngredient();
  Ingredient baseIngredient();
  Optional<Ingredient> additionIngredient();
  ItemStack assemble(SmithingRecipeInput input);
  default boolean matches(SmithingRecipeInput input, Level level) {
    return templateIngredient().map(i -> i.test(input.template())).orElse(input.template().isEmpty())
        && baseIngredient().test(input.base())
        && additionIngredient().map(i -> i.test(input.addition())).orElse(input.addition().isEmpty());
  }
}
