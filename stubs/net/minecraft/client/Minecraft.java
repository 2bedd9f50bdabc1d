// Stand-in.
package net.minecraft.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  public Player player;
  /**
   * This field holds only container screens here; Minecraft's own field takes any Screen.
   */
  public AbstractContainerScreen<?> screen;
  public static Minecraft getInstance() { return INSTANCE; }
}
