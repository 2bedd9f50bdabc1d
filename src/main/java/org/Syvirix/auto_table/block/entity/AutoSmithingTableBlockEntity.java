/*
 * Runs an automatic smithing table with three input slots (template, base, addition) and one
 * output slot. Each server tick it may pull items from neighbours, crafts at most one smithing
 * result when the inputs match a recipe and the output has room, and may then push one output item
 * to a neighbour. The stacks live in TableStorage. Each face gets a SideResourceHandler that sends
 * pipe insertions to a slot chosen by recipe fit and scoring, and allows extraction only from the
 * output. Locking copies the template and addition as ghost items that filter later insertions.
 * Settings reach the menu as nine ints and are saved and synced to clients through the full update
 * tag.
 */
package org.Syvirix.auto_table.block.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemUtil;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.Syvirix.auto_table.Auto_table;
import org.Syvirix.auto_table.menu.AutoSmithingTableMenu;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AutoSmithingTableBlockEntity extends BlockEntity implements MenuProvider, Container {

    // Slot indices
    public static final int SLOT_TEMPLATE = 0;
    public static final int SLOT_BASE = 1;
    public static final int SLOT_ADDITION = 2;
    public static final int SLOT_OUTPUT = 3;
    /**
     * Every loop over input slots counts up to SLOT_OUTPUT, so the inputs must keep indices 0 to 2
     * below the output index.
     */
    public static final int TOTAL_SLOTS = 4;

    /**
     * One ghost per input slot, indexed like the slots. The base ghost is always left empty, by
     * setLocked and again after loading, so only the template and addition slots are ever
     * filtered.
     */
    private final NonNullList<ItemStack> ghostItems = NonNullList.withSize(3, ItemStack.EMPTY);
    private boolean locked = false;
    private boolean autoInput = false;
    private boolean autoOutput = false;
    /**
     * Indexed by Direction.get3DDataValue (down, up, north, south, west, east). By default the
     * bottom face is output-only and the other five faces accept input.
     */
    private final SideMode[] sideModes = {
        SideMode.OUTPUT, SideMode.INPUT, SideMode.INPUT, SideMode.INPUT, SideMode.INPUT, SideMode.INPUT
    };

    /**
     * Set by input-slot changes, by crafting and by loading. serverTick does a full recipe lookup
     * only while this is set or the cache is null.
     */
    private boolean needsRecipeRecheck = true;
    @Nullable
    private RecipeHolder<SmithingRecipe> cachedRecipe = null;

    /**
     * Menu-facing layout: index 0 is locked, 1 is autoInput, 2 is autoOutput, and 3 to 8 are the
     * side modes in 3D data order. For example, index 5 maps to sideModes[2], the north face. Any
     * other index reads 0 and is ignored when written.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            if (index == 0) return locked ? 1 : 0;
            if (index == 1) return autoInput ? 1 : 0;
            if (index == 2) return autoOutput ? 1 : 0;
            if (index >= 3 && index < 9) return sideModes[index - 3].getId();
            return 0;
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) locked = value != 0;
            else if (index == 1) autoInput = value != 0;
            else if (index == 2) autoOutput = value != 0;
            else if (index >= 3 && index < 9) sideModes[index - 3] = SideMode.byId(value);
        }

        @Override
        public int getCount() {
            return 9;
        }
    };

    /**
     * The real four-slot inventory. Crafting, auto input/output and the null-side capability use
     * it without any side-mode rules.
     */
    private final TableStorage itemStorage = new TableStorage();

    /**
     * One wrapper per face, created once in the constructor. getSideItemResourceHandler returns
     * them without allocating.
     */
    private final Map<Direction, ResourceHandler<ItemResource>> sideHandlers = new EnumMap<>(Direction.class);

    public AutoSmithingTableBlockEntity(BlockPos pos, BlockState state) {
        super(Auto_table.AUTO_SMITHING_TABLE_BE.get(), pos, state);
        for (Direction dir : Direction.values()) {
            sideHandlers.put(dir, new SideResourceHandler(dir));
        }
    }

    /**
     * Validity rules shared by every insertion path. The output slot never accepts items. While
     * locked, a slot with a ghost accepts only resources matching that ghost. A slot whose ghost
     * is empty, which is always true of the base slot, accepts anything.
     */
    private final class TableStorage extends ItemStacksResourceHandler {
        private TableStorage() {
            super(TOTAL_SLOTS);
        }

        @Override
        public boolean isValid(int slot, ItemResource resource) {
            if (slot == SLOT_OUTPUT) {
                return false;
            }
            if (locked) {
                ItemStack ghost = getGhostItem(slot);
                if (!ghost.isEmpty()) {
                    return resource.matches(ghost);
                }
            }
            return true;
        }

        /**
         * Changes to any input slot invalidate the recipe cache. Output changes only mark the
         * entity dirty and resync.
         */
        @Override
        protected void onContentsChanged(int slot, ItemStack previousContents) {
            setChanged();
            if (slot >= SLOT_TEMPLATE && slot <= SLOT_ADDITION) {
                needsRecipeRecheck = true;
            }

            // UPDATE_ALL pushes the block update to clients, whose update tag carries the inventory.
            if (level != null && !level.isClientSide()) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }

        /**
         * Lets loadAdditional swap in the loaded stacks through the handler's protected setStacks.
         */
        private void replaceContents(NonNullList<ItemStack> contents) {
            setStacks(contents);
        }
    }

    /**
     * Pipe view of one face. Reads pass straight through. Capacity and insert ignore the requested
     * index except as a tie-break hint, and redirect to whatever slot findPipeInsertionSlot picks.
     * Extraction works only on the output slot and only when this face's mode allows output.
     */
    private final class SideResourceHandler implements ResourceHandler<ItemResource> {
        private final Direction direction;

        private SideResourceHandler(Direction direction) {
            this.direction = direction;
        }

        @Override
        public int size() {
            return TOTAL_SLOTS;
        }

        @Override
        public ItemResource getResource(int index) {
            return itemStorage.getResource(index);
        }

        @Override
        public long getAmountAsLong(int index) {
            return itemStorage.getAmountAsLong(index);
        }

        @Override
        public long getCapacityAsLong(int index, ItemResource resource) {
            if (!getSideMode(direction).allowsInput() || index == SLOT_OUTPUT) return 0L;
            // An empty resource has no role to place, so the raw capacity of the requested slot is
            // reported.
            if (resource.isEmpty()) return itemStorage.getCapacityAsLong(index, resource);

            // Capacity is reported for the slot the item would actually go to, so a simulation
            // agrees with a later insert.
            int targetSlot = findPipeInsertionSlot(resource.toStack(1), index);
            return targetSlot >= 0 ? itemStorage.getCapacityAsLong(targetSlot, resource) : 0L;
        }

        @Override
        public boolean isValid(int index, ItemResource resource) {
            return getSideMode(direction).allowsInput()
                    && index != SLOT_OUTPUT
                    && findPipeInsertionSlot(resource.toStack(1), index) >= 0;
        }

        @Override
        public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
            if (!getSideMode(direction).allowsInput() || index == SLOT_OUTPUT) return 0;
            int targetSlot = findPipeInsertionSlot(resource.toStack(1), index);
            if (targetSlot < 0) return 0;
            return itemStorage.insert(targetSlot, resource, amount, transaction);
        }

        @Override
        public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
            if (!getSideMode(direction).allowsOutput() || index != SLOT_OUTPUT) return 0;
            return itemStorage.extract(index, resource, amount, transaction);
        }
    }

    /**
     * Picks an input slot for a piped item, or returns -1 to reject it. First it collects slots
     * that can hold the item and where some smithing recipe accepts it in that role. If none
     * qualify, it falls back to slots that can merely hold it. A single candidate wins outright.
     * Otherwise each candidate is scored, and the strict comparison keeps the lowest index on
     * ties.
     */
    private int findPipeInsertionSlot(ItemStack incoming, int requestedSlot) {
        if (incoming.isEmpty()) return -1;

        boolean[] candidates = new boolean[SLOT_OUTPUT];
        int candidateCount = 0;

        for (int slot = 0; slot < SLOT_OUTPUT; slot++) {
            if (canPipeInsertIntoSlot(slot, incoming) && pipeRecipeAllowsSlot(slot, incoming)) {
                candidates[slot] = true;
                candidateCount++;
            }
        }

        if (candidateCount == 0) {
            for (int slot = 0; slot < SLOT_OUTPUT; slot++) {
                if (canPipeInsertIntoSlot(slot, incoming)) {
                    candidates[slot] = true;
                    candidateCount++;
                }
            }
        }

        if (candidateCount == 0) return -1;
        if (candidateCount == 1) {
            for (int slot = 0; slot < SLOT_OUTPUT; slot++) {
                if (candidates[slot]) return slot;
            }
        }

        int bestSlot = -1;
        int bestScore = Integer.MIN_VALUE;
        for (int slot = 0; slot < SLOT_OUTPUT; slot++) {
            if (!candidates[slot]) continue;
            // Scoring: +100 if the slot already holds a stack (only the same item can be there),
            // +10 for each other slot that has a reference item, and +1 for the requested slot.
            // Example: template holds an item, base and addition are empty, and both are
            // candidates. Each scores 10. A request for slot 2 makes addition 11 and it wins,
            // while a request for slot 0 leaves the tie, and base wins.
            int score = slot == requestedSlot ? 1 : 0;
            if (!getItem(slot).isEmpty()) score += 100;
            for (int otherSlot = 0; otherSlot < SLOT_OUTPUT; otherSlot++) {
                if (otherSlot != slot && !getPipeReference(otherSlot).isEmpty()) score += 10;
            }
            if (score > bestScore) {
                bestScore = score;
                bestSlot = slot;
            }
        }
        return bestSlot;
    }

    /**
     * True only for input slots that pass the storage rules (ghost filter included) and are either
     * empty or hold the same item and components below capacity.
     */
    private boolean canPipeInsertIntoSlot(int slot, ItemStack incoming) {
        if (slot < SLOT_TEMPLATE || slot >= SLOT_OUTPUT || incoming.isEmpty()) return false;
        if (!itemStorage.isValid(slot, ItemResource.of(incoming))) return false;

        ItemStack current = getItem(slot);
        if (!current.isEmpty() && !ItemStack.isSameItemSameComponents(current, incoming)) return false;
        return current.isEmpty() || current.getCount() < itemStorage.getCapacityAsLong(slot, ItemResource.of(incoming));
    }

    /**
     * What a slot is expected to hold: its current stack, or while locked its ghost. An empty
     * result acts as a wildcard in the recipe checks.
     */
    private ItemStack getPipeReference(int slot) {
        ItemStack current = getItem(slot);
        if (!current.isEmpty()) return current;
        return locked ? getGhostItem(slot) : ItemStack.EMPTY;
    }

    /**
     * Returns false off the server, where recipes cannot be read. Otherwise it puts the incoming
     * item in the candidate slot and the reference items in the other two slots. It then scans
     * every loaded recipe for a smithing recipe that uses the item in that role and is not
     * contradicted by any filled slot. The scan runs on every call, including during capacity
     * queries.
     */
    private boolean pipeRecipeAllowsSlot(int slot, ItemStack incoming) {
        if (!(level instanceof ServerLevel server) || incoming.isEmpty()) return false;

        // For example, piping an item toward the base slot with the template holding an item and
        // the addition empty tests the incoming item as base and that item as template, and places
        // no constraint on addition.
        ItemStack template = slot == SLOT_TEMPLATE ? incoming : getPipeReference(SLOT_TEMPLATE);
        ItemStack base = slot == SLOT_BASE ? incoming : getPipeReference(SLOT_BASE);
        ItemStack addition = slot == SLOT_ADDITION ? incoming : getPipeReference(SLOT_ADDITION);

        for (RecipeHolder<?> holder : server.recipeAccess().getRecipes()) {
            if (!(holder.value() instanceof SmithingRecipe recipe)) continue;
            if (!matchesSmithingRole(recipe, slot, incoming)) continue;
            if (!matchesOptionalIngredient(recipe.templateIngredient(), template)) continue;
            // The base ingredient is never optional in a smithing recipe, so it is tested directly
            // whenever a base reference exists.
            if (!base.isEmpty() && !recipe.baseIngredient().test(base)) continue;
            if (!matchesOptionalIngredient(recipe.additionIngredient(), addition)) continue;
            return true;
        }

        return false;
    }

    /**
     * A recipe with no template or addition ingredient can never claim an item for that slot.
     */
    private boolean matchesSmithingRole(SmithingRecipe recipe, int slot, ItemStack stack) {
        return switch (slot) {
            case SLOT_TEMPLATE -> recipe.templateIngredient().isPresent() && recipe.templateIngredient().get().test(stack);
            case SLOT_BASE -> recipe.baseIngredient().test(stack);
            case SLOT_ADDITION -> recipe.additionIngredient().isPresent() && recipe.additionIngredient().get().test(stack);
            default -> false;
        };
    }

    /**
     * An empty slot matches any recipe, including one without this ingredient. A filled slot needs
     * the ingredient to exist and accept it.
     */
    private boolean matchesOptionalIngredient(Optional<Ingredient> ingredient, ItemStack stack) {
        return stack.isEmpty() || (ingredient.isPresent() && ingredient.get().test(stack));
    }

    public IItemHandler getItemHandler() {
        return IItemHandler.of(itemStorage);
    }

    public IItemHandler getSideItemHandler(@Nullable Direction side) {
        return IItemHandler.of(getSideItemResourceHandler(side));
    }

    /**
     * A null side means internal or unsided access, which gets the unrestricted storage instead of
     * a face wrapper.
     */
    public ResourceHandler<ItemResource> getSideItemResourceHandler(@Nullable Direction side) {
        return side == null ? itemStorage : sideHandlers.get(side);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Locking copies a single-count sample of the current template and addition. A slot that is
     * empty at that moment leaves its ghost empty, and that slot stays unfiltered. The base ghost
     * is always cleared. Unlocking clears all ghosts. Either way the new state is saved and pushed
     * to clients.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            ghostItems.set(SLOT_TEMPLATE, getItem(SLOT_TEMPLATE).copyWithCount(1));
            ghostItems.set(SLOT_BASE, ItemStack.EMPTY);
            ghostItems.set(SLOT_ADDITION, getItem(SLOT_ADDITION).copyWithCount(1));
        } else {
            for (int i = 0; i < ghostItems.size(); i++) {
                ghostItems.set(i, ItemStack.EMPTY);
            }
        }
        this.setChanged();
        syncToClient();
    }

    public void toggleLock() {
        setLocked(!isLocked());
    }

    public boolean isAutoInput() {
        return autoInput;
    }

    public void setAutoInput(boolean autoInput) {
        this.autoInput = autoInput;
        this.setChanged();
        syncToClient();
    }

    public void toggleAutoInput() {
        setAutoInput(!isAutoInput());
    }

    public boolean isAutoOutput() {
        return autoOutput;
    }

    public void setAutoOutput(boolean autoOutput) {
        this.autoOutput = autoOutput;
        this.setChanged();
        syncToClient();
    }

    public void toggleAutoOutput() {
        setAutoOutput(!isAutoOutput());
    }

    public SideMode getSideMode(Direction dir) {
        return sideModes[dir.get3DDataValue()];
    }

    public void setSideMode(Direction dir, SideMode mode) {
        sideModes[dir.get3DDataValue()] = mode;
        this.setChanged();
        syncToClient();
    }

    /**
     * Face indices outside 0 to 5 are ignored. Valid ones follow Direction 3D data order, matching
     * the dataAccess layout.
     */
    public void cycleSideMode(int faceIndex) {
        if (faceIndex < 0 || faceIndex >= 6) return;
        Direction dir = Direction.from3DDataValue(faceIndex);
        setSideMode(dir, getSideMode(dir).next());
    }

    /**
     * Server-only. UPDATE_ALL makes clients request the update tag, which carries the full saved
     * state.
     */
    private void syncToClient() {
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Out-of-range slots, including the output, have no ghost and return an empty stack.
     */
    public ItemStack getGhostItem(int slot) {
        if (slot < 0 || slot >= ghostItems.size()) return ItemStack.EMPTY;
        return ghostItems.get(slot);
    }

    @Override
    public ItemStack getItem(int slot) {
        return ItemUtil.getStack(itemStorage, slot);
    }

    @Override
    public int getContainerSize() {
        return TOTAL_SLOTS;
    }

    @Override
    public boolean isEmpty() {
        for (int i = 0; i < TOTAL_SLOTS; i++) {
            if (!getItem(i).isEmpty()) return false;
        }
        return true;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // split removes the amount from current and returns it. The shrunken remainder is then
        // written back through setItem, so the storage and its change callback see the new count.
        ItemStack current = getItem(slot);
        if (current.isEmpty()) return ItemStack.EMPTY;
        ItemStack removed = current.split(amount);
        setItem(slot, current);
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack current = getItem(slot);
        if (!current.isEmpty()) {
            setItem(slot, ItemStack.EMPTY);
        }
        return current;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // An empty stack is stored as amount 0, which clears the slot.
        itemStorage.set(slot, ItemResource.of(stack), stack.isEmpty() ? 0 : stack.getCount());
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Used by menus and hoppers. It applies the same output and ghost rules as pipe insertion,
        // but without the recipe-fit check.
        return !stack.isEmpty() && itemStorage.isValid(slot, ItemResource.of(stack));
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < TOTAL_SLOTS; i++) {
            setItem(i, ItemStack.EMPTY);
        }
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    /**
     * Order within a tick matters. Auto input runs first, so items pulled now can be crafted in
     * the same tick. Then at most one craft happens. Then one item is pushed out, which can
     * include the item just crafted. Auto input and output run only while locked.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, AutoSmithingTableBlockEntity blockEntity) {
        if (level.isClientSide()) return;

        if (blockEntity.locked && blockEntity.autoInput) {
            blockEntity.performAutoInput(level, pos);
        }

        ItemStack template = blockEntity.getItem(SLOT_TEMPLATE);
        ItemStack base = blockEntity.getItem(SLOT_BASE);
        ItemStack addition = blockEntity.getItem(SLOT_ADDITION);

        // Clearing the cache when any input is empty forces a fresh lookup once all three are
        // filled again.
        if (template.isEmpty() || base.isEmpty() || addition.isEmpty()) {
            blockEntity.cachedRecipe = null;
        } else {
            ItemStack currentOutput = blockEntity.getItem(SLOT_OUTPUT);
            // A full output stack skips the whole recipe step, lookup included.
            if (currentOutput.isEmpty() || currentOutput.getCount() < currentOutput.getMaxStackSize()) {
                if (blockEntity.needsRecipeRecheck || blockEntity.cachedRecipe == null) {
                    blockEntity.updateCachedRecipe(level, template, base, addition);
                    blockEntity.needsRecipeRecheck = false;
                }

                if (blockEntity.cachedRecipe != null) {
                    SmithingRecipeInput input = new SmithingRecipeInput(template, base, addition);
                    SmithingRecipe recipe = blockEntity.cachedRecipe.value();
                    // The cached recipe is checked again every tick because slot contents can
                    // change between lookups. On a mismatch the cache is cleared, so the next tick
                    // looks again even though needsRecipeRecheck is already false.
                    if (recipe.matches(input, level)) {
                        ItemStack result = recipe.assemble(input);
                        if (!result.isEmpty()) {
                            // The result must merge into the output within the max stack size. For
                            // example, 60 of a 64-stack item plus a result of 1 gives 61, and the
                            // craft goes ahead. A non-matching item or an overflow skips the
                            // craft, and the inputs stay in place.
                            if (currentOutput.isEmpty()
                                    || (ItemStack.isSameItemSameComponents(currentOutput, result)
                                        && currentOutput.getCount() + result.getCount() <= currentOutput.getMaxStackSize())) {
                                blockEntity.executeCraft(result);
                            }
                        }
                    } else {
                        blockEntity.cachedRecipe = null;
                    }
                }
            }
        }

        if (blockEntity.locked && blockEntity.autoOutput) {
            blockEntity.performAutoOutput(level, pos);
        }
    }

    /**
     * Called only while locked. Moves at most one item from each neighbour slot per tick, into the
     * first input slot whose role takes it in full. The move is simulated first so nothing is pulled
     * that can't be stored.
     */
    private void performAutoInput(Level level, BlockPos pos) {
        IItemHandler ownHandler = getItemHandler();
        for (Direction dir : Direction.values()) {
            if (!getSideMode(dir).allowsInput()) continue;
            BlockPos adjPos = pos.relative(dir);
            ResourceHandler<ItemResource> resourceHandler = level.getCapability(
                    Capabilities.Item.BLOCK, adjPos, dir.getOpposite());
            if (resourceHandler == null) continue;

            IItemHandler adjHandler = IItemHandler.of(resourceHandler);
            for (int slot = 0; slot < adjHandler.getSlots(); slot++) {
                ItemStack extractSim = adjHandler.extractItem(slot, 1, true);
                if (extractSim.isEmpty()) continue;

                for (int inSlot = 0; inSlot < SLOT_OUTPUT; inSlot++) {
                    // With a ghost, only items of that exact item and components may enter the
                    // slot. Slots without a ghost take anything their recipe role accepts.
                    ItemStack targetGhost = locked ? getGhostItem(inSlot) : ItemStack.EMPTY;
                    if (locked && !targetGhost.isEmpty() && !ItemStack.isSameItemSameComponents(extractSim, targetGhost)) {
                        continue;
                    }

                    // The simulated insert through the unrestricted handler must take the whole
                    // single item, and the recipe must accept it in this slot's role. Only then is
                    // the item really pulled from the neighbour and inserted.
                    ItemStack remainder = ownHandler.insertItem(inSlot, extractSim, true);
                    if (remainder.isEmpty() && pipeRecipeAllowsSlot(inSlot, extractSim)) {
                        ItemStack pulled = adjHandler.extractItem(slot, 1, false);
                        ownHandler.insertItem(inSlot, pulled, false);
                        // After a successful move, the loop goes on to the neighbour's next slot,
                        // so each neighbour slot gives at most one item per tick.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pushes one output item per tick to the first neighbour, in Direction order, whose face
     * allows output and that takes the item whole. The item is removed from the output only after
     * the neighbour has accepted it.
     */
    private void performAutoOutput(Level level, BlockPos pos) {
        ItemStack outputStack = getItem(SLOT_OUTPUT);
        if (outputStack.isEmpty()) return;

        IItemHandler ownHandler = getItemHandler();
        for (Direction dir : Direction.values()) {
            if (!getSideMode(dir).allowsOutput()) continue;
            BlockPos adjPos = pos.relative(dir);
            ResourceHandler<ItemResource> resourceHandler = level.getCapability(
                    Capabilities.Item.BLOCK, adjPos, dir.getOpposite());
            if (resourceHandler == null) continue;

            IItemHandler adjHandler = IItemHandler.of(resourceHandler);
            ItemStack remainder = ItemHandlerHelper.insertItem(adjHandler, outputStack.copyWithCount(1), false);
            if (remainder.isEmpty()) {
                ownHandler.extractItem(SLOT_OUTPUT, 1, false);
                return;
            }
        }
    }

    /**
     * The cast relies on serverTick having already returned on the client. When no recipe matches,
     * the cache becomes null.
     */
    private void updateCachedRecipe(Level level, ItemStack template, ItemStack base, ItemStack addition) {
        SmithingRecipeInput input = new SmithingRecipeInput(template, base, addition);
        this.cachedRecipe = ((ServerLevel) level).recipeAccess()
                .getRecipeFor(RecipeType.SMITHING, input, level).orElse(null);
    }

    /**
     * Consumes one of each input, then places a copy of the result or grows the existing output.
     * The grown stack is written back through setItem so the storage records the new count.
     */
    private void executeCraft(ItemStack result) {
        IItemHandler handler = getItemHandler();
        handler.extractItem(SLOT_TEMPLATE, 1, false);
        handler.extractItem(SLOT_BASE, 1, false);
        handler.extractItem(SLOT_ADDITION, 1, false);

        ItemStack currentOutput = getItem(SLOT_OUTPUT);
        if (currentOutput.isEmpty()) {
            setItem(SLOT_OUTPUT, result.copy());
        } else {
            currentOutput.grow(result.getCount());
            setItem(SLOT_OUTPUT, currentOutput);
        }
        needsRecipeRecheck = true;
        this.setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("Locked", locked);
        output.putBoolean("AutoInput", autoInput);
        output.putBoolean("AutoOutput", autoOutput);

        // Side modes are stored as ids in 3D data order, which is the order loadAdditional reads
        // them back.
        int[] sideInts = new int[6];
        for (int i = 0; i < 6; i++) {
            sideInts[i] = sideModes[i].getId();
        }
        output.putIntArray("SideModes", sideInts);

        // The inventory and ghost items are saved as separate child values so each list keeps its
        // own slot numbering.
        ContainerHelper.saveAllItems(output.child("Inventory"), itemStorage.copyToList());
        ContainerHelper.saveAllItems(output.child("GhostItems"), ghostItems);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys default to false, so unlocked with auto input and output off.
        locked = input.getBooleanOr("Locked", false);
        autoInput = input.getBooleanOr("AutoInput", false);
        autoOutput = input.getBooleanOr("AutoOutput", false);

        // A missing or short array only overwrites the faces it covers and leaves the rest at
        // their current values. For example, an array of three ints sets down, up and north. Extra
        // entries beyond six are ignored.
        int[] sideInts = input.getIntArray("SideModes").orElse(new int[0]);
        for (int i = 0; i < Math.min(6, sideInts.length); i++) {
            sideModes[i] = SideMode.byId(sideInts[i]);
        }

        NonNullList<ItemStack> loadedItems = NonNullList.withSize(TOTAL_SLOTS, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input.childOrEmpty("Inventory"), loadedItems);
        // Replacing the stacks goes through setStacks rather than the per-slot set used by
        // setItem.
        itemStorage.replaceContents(loadedItems);
        // Ghosts are cleared before loading so entries absent from the save do not keep old
        // values. The base ghost is then forced empty again, matching setLocked.
        ghostItems.replaceAll(ghost -> ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input.childOrEmpty("GhostItems"), ghostItems);
        ghostItems.set(SLOT_BASE, ItemStack.EMPTY);
        needsRecipeRecheck = true;
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Drops all four slots, output included, on the server only, before the block entity goes
        // away.
        if (level != null && !level.isClientSide()) {
            for (int i = 0; i < TOTAL_SLOTS; i++) {
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), getItem(i));
            }
        }
        super.preRemoveSideEffects(pos, state);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider registries) {
        // The update tag is the full save without metadata, so clients receive the inventory,
        // ghosts, flags and side modes together.
        return saveWithoutMetadata(registries);
    }

    @Override
    public @NotNull Component getDisplayName() {
        return Component.translatable("container.auto_table.auto_smithing_table");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        // The menu gets this container directly and the nine-int dataAccess, which it uses to read
        // and write the table's settings.
        return new AutoSmithingTableMenu(containerId, playerInventory, this, dataAccess);
    }
}
