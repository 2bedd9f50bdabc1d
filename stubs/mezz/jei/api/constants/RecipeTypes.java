// Stand-in.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.*;

public final class RecipeTypes {
  public static final RecipeType<RecipeHolder<SmithingRecipe>> SMITHING = new RecipeType<>(Identifier.withDefaultNamespace("smithing"));
}
