// Stand-in.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public final class MenuScreens {
  private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
  public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(
      MenuType<? extends M> menuType, ScreenConstructor<M, U> constructor) {
    SCREENS.put(menuType, constructor);
  }
  public static AbstractContainerScreen<?> create(AbstractContainerMenu menu, Inventory inventory, Component title) {
    AbstractContainerScreen<?> screen = ((ScreenConstructor) SCREENS.get(menu.getType())).create(menu, inventory, title);
    // Always lays the screen out at a fixed 427 by 240 size here, where the game sizes it to the
    // window.
    screen.init(427, 240);
    return screen;
  }
  public interface ScreenConstructor<T extends AbstractContainerMenu, U extends AbstractContainerScreen<T>> {
    U create(T menu, Inventory inventory, Component title);
  }
}
