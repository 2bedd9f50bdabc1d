// Stand-in.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
  protected final T menu;
  protected final Font font = new Font();
  protected final int imageWidth, imageHeight;
  protected int leftPos, topPos, titleLabelX, titleLabelY, inventoryLabelY;
  private int width, height;
  private final List<Button> children = new ArrayList<>();
  protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
    this.menu = menu;
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }
  public T getMenu() { return menu; }
  public List<Button> children() { return children; }
  public final void init(int width, int height) { this.width = width; this.height = height; children.clear(); init(); }
  protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
  protected <W extends Button> W addRenderableWidget(W widget) { children.add(widget); return widget; }
  public final void tick() { containerTick(); }
  protected void containerTick() { }
  public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    children.forEach(widget -> widget.extractRenderState(graphics, mouseX, mouseY, partialTick));
  }
  /**
   * Presses the first widget under the pointer for any mouse button and never handles slot clicks,
   * unlike the game's screen.
   */
  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    for (Button widget : children) {
      if (widget.isMouseOver(mouseX, mouseY)) {
        widget.onPress();
        return true;
      }
    }
    return false;
  }
}
