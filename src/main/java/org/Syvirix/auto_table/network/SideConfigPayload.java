/*
 * Client-to-server payload for the side panel controls. It carries the table's position, an action
 * code and a face index. The stream codec writes the position and then both ints as VarInts, and
 * reads them back in the same order through the record constructor.
 */
package org.Syvirix.auto_table.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SideConfigPayload(BlockPos pos, int actionType, int faceIndex) implements CustomPacketPayload {

    /**
     * Action codes carried in actionType. faceIndex is only used with ACTION_CYCLE_SIDE_MODE; the
     * screen sends 0 for the two toggles.
     */
    public static final int ACTION_TOGGLE_AUTO_INPUT = 0;
    public static final int ACTION_TOGGLE_AUTO_OUTPUT = 1;
    public static final int ACTION_CYCLE_SIDE_MODE = 2;

    public static final Type<SideConfigPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("auto_table", "side_config"));
    /**
     * The field order here sets the wire format, so encoding and decoding only agree while both
     * sides use this same codec.
     */
    public static final StreamCodec<FriendlyByteBuf, SideConfigPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SideConfigPayload::pos,
            ByteBufCodecs.VAR_INT, SideConfigPayload::actionType,
            ByteBufCodecs.VAR_INT, SideConfigPayload::faceIndex,
            SideConfigPayload::new
    );

    @Override
    public Type<SideConfigPayload> type() {
        return TYPE;
    }
}
