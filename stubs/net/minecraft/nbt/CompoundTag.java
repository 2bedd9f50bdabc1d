// Stand-in.
package net.minecraft.nbt;

import java.util.*;

import net.minecraft.world.level.storage.*;

/**
 * Also serves as the value input and output here, which the game's tag does not implement.
 */
public class CompoundTag implements ValueOutput, ValueInput {
  private final Map<String, Object> tags = new HashMap<>();
  public void put(String key, Object value) { tags.put(key, value); }
  public Object get(String key) { return tags.get(key); }
  public void putBoolean(String key, boolean value) { tags.put(key, value); }
  public void putIntArray(String key, int[] value) { tags.put(key, value.clone()); }
  public CompoundTag child(String key) { CompoundTag child = new CompoundTag(); tags.put(key, child); return child; }
  public boolean getBooleanOr(String key, boolean defaultValue) { return tags.get(key) instanceof Boolean value ? value : defaultValue; }
  public Optional<int[]> getIntArray(String key) {
    return tags.get(key) instanceof int[] value ? Optional.of(value.clone()) : Optional.empty();
  }
  public CompoundTag childOrEmpty(String key) { return tags.get(key) instanceof CompoundTag child ? child : new CompoundTag(); }
}
