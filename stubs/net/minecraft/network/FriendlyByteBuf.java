// Stand-in.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
  /**
   * Owns its own heap buffer here, where the game's class wraps a source buffer.
   */
  public FriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 64, Integer.MAX_VALUE); }
  public FriendlyByteBuf writeBlockPos(BlockPos pos) { BlockPos.STREAM_CODEC.encode(this, pos); return this; }
  public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }
}
