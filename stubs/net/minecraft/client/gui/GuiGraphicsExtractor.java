// Stand-in.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * blit, fill and itemDecorations do nothing here, unlike the game's versions.
 */
public class GuiGraphicsExtractor {
  public final List<ItemStack> fakeItems = new ArrayList<>();
  public Component tooltip;
  public void blit(Object pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
      int regionWidth, int regionHeight, int textureWidth, int textureHeight) { }
  public void fill(int x0, int y0, int x1, int y1, int color) { }
  public void fakeItem(ItemStack stack, int x, int y) { fakeItems.add(stack); }
  public void itemDecorations(Font font, ItemStack stack, int x, int y) { }
  public void setTooltipForNextFrame(Component text, int mouseX, int mouseY) { tooltip = text; }
}
