// Stand-in.
package net.neoforged.neoforge.items;

import java.util.function.ToIntFunction;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.*;

/**
 * Only three methods are declared here, while NeoForge's IItemHandler also has getStackInSlot,
 * getSlotLimit and isItemValid.
 */
public interface IItemHandler {
  int getSlots();
  ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
  ItemStack extractItem(int slot, int amount, boolean simulate);
  static IItemHandler of(ResourceHandler<ItemResource> handler) {
    return new IItemHandler() {
      public int getSlots() { return handler.size(); }
      public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int inserted = move(simulate, transaction -> handler.insert(slot, ItemResource.of(stack), stack.getCount(), transaction));
        return stack.copyWithCount(stack.getCount() - inserted);
      }
      public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemResource resource = handler.getResource(slot);
        return resource.toStack(move(simulate, transaction -> handler.extract(slot, resource, amount, transaction)));
      }
    };
  }
  private static int move(boolean simulate, ToIntFunction<TransactionContext> action) {
    try (Transaction transaction = Transaction.openRoot()) {
      int moved = action.applyAsInt(transaction);
      if (!simulate) transaction.commit();
      return moved;
    }
  }
}
