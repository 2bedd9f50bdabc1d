// Stand-in.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
  public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
    // Records a copy in the level's drop list here instead of spawning an item entity.
    if (!stack.isEmpty()) level.drops.add(stack.copy());
  }
}
