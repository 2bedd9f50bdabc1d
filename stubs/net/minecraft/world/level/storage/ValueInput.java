// Stand-in.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
  boolean getBooleanOr(String key, boolean defaultValue);
  Optional<int[]> getIntArray(String key);
  ValueInput childOrEmpty(String key);
}
