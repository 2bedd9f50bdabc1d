// Stand-in.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
  public final List<Slot> slots = new ArrayList<>();
  private final MenuType<?> menuType;
  private ContainerData data;
  public AbstractContainerMenu remote;
  protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; }
  public MenuType<?> getType() { return menuType; }
  protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
  protected void addStandardInventorySlots(Container inventory, int x, int y) {
    for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, (i + 9) % 36, x + i % 9 * 18, y + (i < 27 ? i / 9 * 18 : 58)));
  }
  protected void addDataSlots(ContainerData data) { this.data = data; }
  public Slot getSlot(int index) { return slots.get(index); }
  /**
   * Copies only data values, straight into the paired menu, where the game also syncs slots and
   * sends changes as packets.
   */
  public void broadcastChanges() {
    if (remote == null || data == null) return;
    for (int i = 0; i < data.getCount(); i++) remote.data.set(i, data.get(i));
  }
  public abstract ItemStack quickMoveStack(Player player, int index);
  public abstract boolean stillValid(Player player);
  protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
    int before = stack.getCount();
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
        Slot slot = slots.get(reverse ? end - 1 - i : start + i);
        ItemStack held = slot.getItem();
        boolean fits = pass == 0
            ? !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)
            : held.isEmpty() && slot.mayPlace(stack);
        int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - held.getCount());
        if (!fits || moved <= 0) continue;
        slot.set(stack.copyWithCount(held.getCount() + moved));
        stack.shrink(moved);
      }
    }
    return stack.getCount() != before;
  }
}
