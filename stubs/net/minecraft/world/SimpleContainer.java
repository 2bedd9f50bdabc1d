// Stand-in.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
  private final NonNullList<ItemStack> items;
  public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }
  public int getContainerSize() { return items.size(); }
  public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
  public ItemStack getItem(int slot) { return items.get(slot); }
  public ItemStack removeItem(int slot, int amount) { return items.get(slot).split(amount); }
  public ItemStack removeItemNoUpdate(int slot) { return items.set(slot, ItemStack.EMPTY); }
  public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
  /**
   * Notifies no listeners here, unlike the game's container.
   */
  public void setChanged() { }
  public boolean stillValid(Player player) { return true; }
  public void clearContent() { items.replaceAll(stack -> ItemStack.EMPTY); }
}
