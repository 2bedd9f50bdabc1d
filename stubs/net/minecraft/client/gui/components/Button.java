// Stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
  private final OnPress onPress;
  private Component message;
  private int x, y, width, height;
  private boolean hovered;
  private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
  public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }
  public void onPress() { onPress.onPress(this); }
  /**
   * Ignores active and visible, which the game's check also requires.
   */
  public boolean isMouseOver(double mouseX, double mouseY) {
    return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
  }
  /**
   * Only tracks hover here; the game's button also draws itself.
   */
  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    hovered = isMouseOver(mouseX, mouseY);
  }
  public boolean isHovered() { return hovered; }
  public Component getMessage() { return message; }
  public void setMessage(Component message) { this.message = message; }
  public int getX() { return x; }
  public int getY() { return y; }
  public int getHeight() { return height; }
  public interface OnPress {
    void onPress(Button button);
  }
  public record Builder(Button button) {
    public Builder bounds(int x, int y, int width, int height) {
      button.x = x;
      button.y = y;
      button.width = width;
      button.height = height;
      return this;
    }
    public Button build() { return button; }
  }
}
