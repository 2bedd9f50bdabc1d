// Stand-in.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.*;

public final class ContainerHelper {
  /**
   * Keys each stack by slot here, not as the game's single item list.
   */
  public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
    for (int i = 0; i < items.size(); i++) {
      if (!items.get(i).isEmpty()) ((CompoundTag) output).put("Slot" + i, items.get(i).copy());
    }
  }
  public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
    for (int i = 0; i < items.size(); i++) {
      if (((CompoundTag) input).get("Slot" + i) instanceof ItemStack stack) items.set(i, stack.copy());
    }
  }
}
