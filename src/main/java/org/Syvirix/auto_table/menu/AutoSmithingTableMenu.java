package org.Syvirix.auto_table.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.Syvirix.auto_table.Auto_table;
import org.Syvirix.auto_table.block.entity.AutoSmithingTableBlockEntity;
import org.Syvirix.auto_table.block.entity.SideMode;
import org.jetbrains.annotations.Nullable;

/**
 * Slots 0-3 are the table's at the smithing layout, 4-39 the player's inventory; the nine data
 * slots follow the block entity's dataAccess layout.
 */
public class AutoSmithingTableMenu extends AbstractContainerMenu {
    private static final int[] TABLE_SLOT_X = {8, 26, 44, 98};
    private static final int TABLE_SLOT_Y = 48;
    private static final int TABLE_SLOTS = AutoSmithingTableBlockEntity.TOTAL_SLOTS;
    private static final int DATA_COUNT = 9;

    private final Container container;
    private final ContainerData data;

    // Client side: the block position comes in the extra data; without a table there, an empty container.
    public AutoSmithingTableMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                playerInventory.player.level().getBlockEntity(extraData.readBlockPos()) instanceof AutoSmithingTableBlockEntity table
                        ? table : new SimpleContainer(TABLE_SLOTS),
                new SimpleContainerData(DATA_COUNT));
    }

    public AutoSmithingTableMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(Auto_table.AUTO_SMITHING_TABLE_MENU.get(), containerId);
        this.container = container;
        this.data = data;
        for (int i = 0; i < TABLE_SLOTS; i++) {
            final int tableSlot = i;
            // The table decides what each slot takes: nothing for the output, the ghost while locked.
            addSlot(new Slot(container, i, TABLE_SLOT_X[i], TABLE_SLOT_Y) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return container.canPlaceItem(tableSlot, stack);
                }
            });
        }
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
    }

    @Nullable
    public AutoSmithingTableBlockEntity getBlockEntity() {
        return container instanceof AutoSmithingTableBlockEntity table ? table : null;
    }

    public boolean isLocked() {
        return data.get(0) != 0;
    }

    public boolean isAutoInput() {
        return data.get(1) != 0;
    }

    public boolean isAutoOutput() {
        return data.get(2) != 0;
    }

    public SideMode getSideMode(int faceIndex) {
        return SideMode.byId(data.get(3 + faceIndex));
    }

    public void toggleLockedLocally() {
        data.set(0, isLocked() ? 0 : 1);
    }

    public void toggleAutoInputLocally() {
        data.set(1, isAutoInput() ? 0 : 1);
    }

    public void toggleAutoOutputLocally() {
        data.set(2, isAutoOutput() ? 0 : 1);
    }

    public void cycleSideModeLocally(int faceIndex) {
        data.set(3 + faceIndex, getSideMode(faceIndex).next().getId());
    }

    // Table slots go to the inventory, hotbar first, and inventory slots to the inputs. The slot is
    // written back because the table hands out copies of its stacks.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = getSlot(index);
        ItemStack stack = slot.getItem();
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack original = stack.copy();
        boolean moved = index < TABLE_SLOTS
                ? moveItemStackTo(stack, TABLE_SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, AutoSmithingTableBlockEntity.SLOT_OUTPUT, false);
        if (!moved) return ItemStack.EMPTY;
        slot.set(stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
