// Stand-in.
package net.neoforged.neoforge.transfer.item;

import java.util.Collections;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class ItemStacksResourceHandler implements ResourceHandler<ItemResource> {
  private final NonNullList<ItemStack> stacks;
  public ItemStacksResourceHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }
  public int size() { return stacks.size(); }
  public ItemResource getResource(int index) { return ItemResource.of(stacks.get(index)); }
  public long getAmountAsLong(int index) { return stacks.get(index).getCount(); }
  public long getCapacityAsLong(int index, ItemResource resource) { return resource.getMaxStackSize(); }
  public boolean isValid(int index, ItemResource resource) { return true; }
  public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
    ItemStack current = stacks.get(index);
    boolean fits = !resource.isEmpty() && isValid(index, resource) && (current.isEmpty() || resource.matches(current));
    int inserted = fits ? (int) Math.min(amount, getCapacityAsLong(index, resource) - current.getCount()) : 0;
    return inserted > 0 ? change(index, resource.toStack(current.getCount() + inserted), inserted, transaction) : 0;
  }
  public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
    ItemStack current = stacks.get(index);
    int extracted = resource.matches(current) ? Math.min(amount, current.getCount()) : 0;
    return extracted > 0 ? change(index, current.copyWithCount(current.getCount() - extracted), extracted, transaction) : 0;
  }
  // The change shows at once; onContentsChanged runs when the transaction commits.
  private int change(int index, ItemStack stack, int moved, TransactionContext transaction) {
    ItemStack previous = stacks.set(index, stack);
    transaction.journal(() -> stacks.set(index, previous), () -> onContentsChanged(index, previous));
    return moved;
  }
  public void set(int index, ItemResource resource, int amount) { onContentsChanged(index, stacks.set(index, resource.toStack(amount))); }
  protected void setStacks(NonNullList<ItemStack> stacks) { Collections.copy(this.stacks, stacks); }
  public NonNullList<ItemStack> copyToList() {
    NonNullList<ItemStack> copy = new NonNullList<>();
    stacks.forEach(stack -> copy.add(stack.copy()));
    return copy;
  }
  protected void onContentsChanged(int index, ItemStack previousContents) { }
}
