// Stand-in.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public abstract class BlockEntity {
  private final BlockEntityType<?> type;
  protected final BlockPos worldPosition;
  private final BlockState blockState;
  protected Level level;
  public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
    this.type = type;
    this.worldPosition = pos;
    this.blockState = blockState;
  }
  public BlockEntityType<?> getType() { return type; }
  public BlockPos getBlockPos() { return worldPosition; }
  public BlockState getBlockState() { return blockState; }
  public Level getLevel() { return level; }
  public void setLevel(Level level) { this.level = level; }
  /**
   * Does nothing here, where the game marks the chunk for saving.
   */
  public void setChanged() { }
  protected void saveAdditional(ValueOutput output) { }
  protected void loadAdditional(ValueInput input) { }
  /**
   * Ignores the registries argument here.
   */
  public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
    CompoundTag tag = new CompoundTag();
    saveAdditional(tag);
    return tag;
  }
  public final void loadCustomOnly(ValueInput input) { loadAdditional(input); }
  public void preRemoveSideEffects(BlockPos pos, BlockState state) { }
  public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
  public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
}
