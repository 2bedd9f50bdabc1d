// Stand-in.
package net.minecraft.world.level.storage;

public interface ValueOutput {
  void putBoolean(String key, boolean value);
  void putIntArray(String key, int[] value);
  ValueOutput child(String key);
}
