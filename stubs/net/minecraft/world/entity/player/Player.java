// Stand-in.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {
  private final Level level;
  private final Inventory inventory = new Inventory(this);
  public AbstractContainerMenu containerMenu;
  public Player(Level level) { this.level = level; }
  public Level level() { return level; }
  public Inventory getInventory() { return inventory; }
  /**
   * Always uses id 1 and builds the client menu and screen in place here, where the game counts
   * ids and sends the menu over the network.
   */
  public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
    int id = 1;
    AbstractContainerMenu menu = provider.createMenu(id, inventory, this);
    RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
    extraDataWriter.accept(extraData);
    menu.remote = menu.getType().create(id, inventory, extraData);
    containerMenu = menu;
    menu.broadcastChanges();
    Minecraft.getInstance().player = this;
    Minecraft.getInstance().screen = MenuScreens.create(menu.remote, inventory, provider.getDisplayName());
    return OptionalInt.of(id);
  }
}
