// Stand-in.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
  public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
    int rest = value;
    while ((rest & ~0x7F) != 0) {
      buf.writeByte(rest & 0x7F | 0x80);
      rest >>>= 7;
    }
    buf.writeByte(rest);
  }, buf -> {
    int value = 0;
    // Has no five-byte limit here, where the game throws on overlong input.
    for (int shift = 0, next = 0x80; (next & 0x80) != 0; shift += 7) value |= ((next = buf.readByte()) & 0x7F) << shift;
    return value;
  });
}
