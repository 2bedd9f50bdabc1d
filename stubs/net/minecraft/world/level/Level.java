// Stand-in.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level {
  private final boolean clientSide;
  private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
  public final List<ItemStack> drops = new ArrayList<>();
  protected Level(boolean clientSide) { this.clientSide = clientSide; }
  public boolean isClientSide() { return clientSide; }
  public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
  /**
   * Only stores a new block entity here and keeps no block state, so flags are ignored and the
   * result is always true.
   */
  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    if (state.getBlock() instanceof EntityBlock entityBlock) {
      BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
      blockEntity.setLevel(this);
      blockEntities.put(pos, blockEntity);
    }
    return true;
  }
  public boolean removeBlock(BlockPos pos, boolean isMoving) {
    BlockEntity blockEntity = blockEntities.get(pos);
    if (blockEntity != null) blockEntity.preRemoveSideEffects(pos, blockEntity.getBlockState());
    return blockEntities.remove(pos) != null;
  }
  /**
   * Does nothing here, where the game notifies listeners and clients.
   */
  public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }
  public void tick() { List.copyOf(blockEntities.values()).forEach(this::tickBlockEntity); }
  private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
    BlockState state = blockEntity.getBlockState();
    if (!(state.getBlock() instanceof EntityBlock entityBlock)) return;
    BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
    if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
  }
  public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
    BlockEntity blockEntity = getBlockEntity(pos);
    return blockEntity == null ? null : capability.getCapability(blockEntity, context);
  }
}
