// Stand-in.
package net.minecraft.server.level;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
  /**
   * Each stub level builds its own empty manager, so recipes added through one level are not seen
   * through another; the game's ServerLevel returns the server's shared manager.
   */
  private final RecipeManager recipes = new RecipeManager();
  public ServerLevel() { super(false); }
  public RecipeManager recipeAccess() { return recipes; }
}
