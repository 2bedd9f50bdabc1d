// Stand-in for the JEI runtime, reduced.
package mezz.jei.library;

import java.util.*;

import mezz.jei.api.*;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

public final class JeiHost implements IRecipeCatalystRegistration, IRecipeTransferRegistration {
  public final Map<RecipeType<?>, List<ItemStack>> catalysts = new HashMap<>();
  private final Map<List<Object>, int[]> transferSlots = new HashMap<>();
  public static JeiHost load(Class<?>... candidates) throws ReflectiveOperationException {
    JeiHost host = new JeiHost();
    for (Class<?> candidate : candidates) {
      if (!candidate.isAnnotationPresent(JeiPlugin.class)) continue;
      IModPlugin plugin = (IModPlugin) candidate.getConstructor().newInstance();
      plugin.registerRecipeCatalysts(host);
      plugin.registerRecipeTransferHandlers(host);
    }
    return host;
  }
  public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
    for (RecipeType<?> recipeType : recipeTypes) catalysts.computeIfAbsent(recipeType, key -> new ArrayList<>()).add(ingredient);
  }
  public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> containerClass, MenuType<C> menuType,
      RecipeType<R> recipeType, int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
    transferSlots.put(List.of(containerClass, recipeType), new int[] {recipeSlotStart, recipeSlotCount, inventorySlotStart, inventorySlotCount});
  }
  public boolean transferSmithing(AbstractContainerMenu menu, SmithingRecipe recipe) {
    int[] slots = transferSlots.get(List.of(menu.getClass(), RecipeTypes.SMITHING));
    if (slots == null) return false;
    List<Optional<Ingredient>> ingredients = List.of(recipe.templateIngredient(), Optional.of(recipe.baseIngredient()), recipe.additionIngredient());
    for (int i = 0; i < slots[1]; i++) {
      Slot target = menu.getSlot(slots[0] + i);
      for (int j = slots[2]; j < slots[2] + slots[3] && target.getItem().isEmpty(); j++) {
        Slot source = menu.getSlot(j);
        if (ingredients.get(i).map(ingredient -> ingredient.test(source.getItem())).orElse(false)) target.set(source.remove(1));
      }
    }
    return true;
  }
}
