// Stand-in.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
  public static ItemStack insertItem(IItemHandler destination, ItemStack stack, boolean simulate) {
    // A null destination throws here, while NeoForge's helper returns the stack unchanged.
    for (int slot = 0; slot < destination.getSlots() && !stack.isEmpty(); slot++) {
      stack = destination.insertItem(slot, stack, simulate);
    }
    return stack;
  }
}
