// Stand-in.
package net.minecraft.world.item;

public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(null, 0);
  private final Item item;
  private int count;
  public ItemStack(Item item) { this(item, 1); }
  public ItemStack(Item item, int count) { this.item = item; this.count = count; }
  public boolean isEmpty() { return item == null || count <= 0; }
  public Item getItem() { return item; }
  public int getCount() { return isEmpty() ? 0 : count; }
  public void grow(int amount) { count += amount; }
  public void shrink(int amount) { count -= amount; }
  public int getMaxStackSize() { return item == null ? 64 : item.getDefaultMaxStackSize(); }
  public ItemStack split(int amount) {
    int taken = Math.min(amount, getCount());
    ItemStack part = copyWithCount(taken);
    shrink(taken);
    return part;
  }
  public ItemStack copy() { return copyWithCount(count); }
  public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count); }
  /**
   * Compares only the item here, since stacks carry no components, unlike the game.
   */
  public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item; }
  public String toString() { return getCount() + " " + (isEmpty() ? "empty" : item); }
}
