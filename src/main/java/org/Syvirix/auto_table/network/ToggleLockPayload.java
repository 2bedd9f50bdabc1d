/*
 * Client-to-server payload sent when the lock button is clicked. It carries only the table's block
 * position, with no lock value, and its codec encodes and decodes that single field.
 */
package org.Syvirix.auto_table.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ToggleLockPayload(BlockPos pos) implements CustomPacketPayload {
    /**
     * Channel id auto_table:toggle_lock; it must differ from every other payload type id so the
     * two can be told apart.
     */
    public static final Type<ToggleLockPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("auto_table", "toggle_lock"));
    public static final StreamCodec<FriendlyByteBuf, ToggleLockPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ToggleLockPayload::pos,
            ToggleLockPayload::new
    );

    @Override
    public Type<ToggleLockPayload> type() {
        return TYPE;
    }
}
