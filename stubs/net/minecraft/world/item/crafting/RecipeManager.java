// Stand-in.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.level.Level;

public class RecipeManager {
  private final List<RecipeHolder<?>> recipes = new ArrayList<>();
  public void add(RecipeHolder<?> recipe) { recipes.add(recipe); }
  public Collection<RecipeHolder<?>> getRecipes() { return recipes; }
  /**
   * Ignores the type argument here and matches only smithing recipes, unlike the game.
   */
  public <T> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, SmithingRecipeInput input, Level level) {
    return recipes.stream()
        .filter(holder -> holder.value() instanceof SmithingRecipe recipe && recipe.matches(input, level))
        .map(holder -> (RecipeHolder<T>) holder)
        .findFirst();
  }
}
