// Stand-in.
package net.minecraft.world.item.crafting;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.item.*;

public final class Ingredient implements Predicate<ItemStack> {
  private final Set<Item> items;
  private Ingredient(Set<Item> items) { this.items = items; }
  public static Ingredient of(Item... items) { return new Ingredient(Set.of(items)); }
  public boolean test(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.getItem()); }
}
