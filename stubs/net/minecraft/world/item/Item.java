// Stand-in.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public class Item {
  private final Properties properties;
  public Item(Properties properties) { this.properties = properties; }
  public int getDefaultMaxStackSize() { return properties.maxStackSize; }
  /**
   * Without an id this stub falls back to Object's text, while the game's Item cannot be
   * constructed at all without an id.
   */
  public String toString() { return properties.id == null ? super.toString() : properties.id.location().toString(); }
  public static class Properties {
    private ResourceKey<Item> id;
    private int maxStackSize = 64;
    public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
    public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
  }
}
