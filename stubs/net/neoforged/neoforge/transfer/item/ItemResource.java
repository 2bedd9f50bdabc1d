// Stand-in.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.*;

/**
 * Holds only the item, while NeoForge's ItemResource also compares data components.
 */
public record ItemResource(Item item) {
  public static final ItemResource EMPTY = new ItemResource(null);
  public static ItemResource of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem()); }
  public boolean isEmpty() { return item == null; }
  public boolean matches(ItemStack stack) { return !isEmpty() && stack.getItem() == item; }
  public ItemStack toStack(int count) { return isEmpty() ? ItemStack.EMPTY : new ItemStack(item, count); }
  public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }
}
