/*
 * Client screen for the automatic smithing table menu. It draws the vanilla smithing texture and,
 * to its left, a bevelled side panel with auto-input and auto-output toggles and six face buttons
 * arranged in a cross. Each button changes the menu's state locally first, so the screen updates
 * at once, and then sends a payload to the server carrying the block entity's position. No payload
 * is sent when the menu has no block entity. Each frame draws the background and panel, then the
 * vanilla contents, then an overlay of ghost items, coloured state bars and one tooltip, while
 * containerTick keeps the lock button's label in step with the menu.
 */
package org.Syvirix.auto_table.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.Syvirix.auto_table.block.entity.AutoSmithingTableBlockEntity;
import org.Syvirix.auto_table.block.entity.SideMode;
import org.Syvirix.auto_table.menu.AutoSmithingTableMenu;
import org.Syvirix.auto_table.network.SideConfigPayload;
import org.Syvirix.auto_table.network.ToggleLockPayload;

public class AutoSmithingTableScreen extends AbstractContainerScreen<AutoSmithingTableMenu> {
    /**
     * Background texture, drawn at the 176 by 166 image size from a 256 by 256 sheet.
     */
    private static final Identifier SMITHING_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/smithing.png");
    private static final int PANEL_WIDTH = 112;
    private static final int PANEL_HEIGHT = 166;
    private static final int PANEL_GAP = 4;
    /**
     * Half of the panel width plus the gap, (112 + 4) / 2 = 58, so shifting the image right by
     * this much centres the panel and image together.
     */
    private static final int COMPOSITION_SHIFT = 58;
    /**
     * Colours are ARGB with full alpha; the light and dark values draw the panel's raised bevel
     * edges.
     */
    private static final int PANEL_FILL = 0xFF8B8B8B;
    private static final int PANEL_LIGHT = 0xFFFFFFFF;
    private static final int PANEL_DARK = 0xFF373737;
    private static final int INPUT_ACCENT = 0xFF6D9D95;
    private static final int OUTPUT_ACCENT = 0xFFB8775F;
    private static final int BOTH_ACCENT = 0xFFC5A66A;
    private static final int INACTIVE_ACCENT = 0xFF6F6F6F;

    private Button lockButton;
    private Button autoInputBtn;
    private Button autoOutputBtn;
    /**
     * Indexed 0 to 5 in the same order as FACE_NAMES, FACE_LABELS, the coordinate table in init
     * and the index passed to the menu's side-mode methods.
     */
    private final Button[] faceButtons = new Button[6];
    private static final String[] FACE_NAMES = {"Down","Up","North","South","West","East"};
    private static final String[] FACE_LABELS = {"DOWN","UP","NORTH","SOUTH","WEST","EAST"};

    public AutoSmithingTableScreen(AutoSmithingTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, 176, 166);
        this.titleLabelX = 36;
        this.titleLabelY = 6;
        this.inventoryLabelY = 72;
    }

    @Override
    protected void init() {
        super.init();

        // super.init has already centred the 176-wide image. Moving it right by 58 places the
        // panel at the old leftPos minus 58, so the whole 292-wide group stays centred.
        this.leftPos += COMPOSITION_SHIFT;

        // Lock button next to recipe name
        lockButton = Button.builder(getLockText(), btn -> {
            this.menu.toggleLockedLocally();
            AutoSmithingTableBlockEntity be = this.menu.getBlockEntity();
            if (be != null) ClientPacketDistributor.sendToServer(new ToggleLockPayload(be.getBlockPos()));
        }).bounds(leftPos + 124, topPos + 5, 46, 16).build();
        addRenderableWidget(lockButton);

        // Auto-input / Auto-output toggles
        int panelX = getPanelX();
        int panelY = getPanelY();
        autoInputBtn = Button.builder(Component.literal("IN"), btn -> {
            this.menu.toggleAutoInputLocally();
            sendSideConfig(SideConfigPayload.ACTION_TOGGLE_AUTO_INPUT, 0);
        }).bounds(panelX + 6, panelY + 7, 49, 22).build();
        addRenderableWidget(autoInputBtn);

        autoOutputBtn = Button.builder(Component.literal("OUT"), btn -> {
            this.menu.toggleAutoOutputLocally();
            sendSideConfig(SideConfigPayload.ACTION_TOGGLE_AUTO_OUTPUT, 0);
        }).bounds(panelX + 57, panelY + 7, 49, 22).build();
        addRenderableWidget(autoOutputBtn);

        // Side config buttons
        int[][] faceCoords = {
                {panelX + 40, panelY + 100},  // DOWN
                {panelX + 40, panelY + 48},   // UP
                {panelX + 40, panelY + 74},   // NORTH
                {panelX + 40, panelY + 126},  // SOUTH
                {panelX + 4,  panelY + 74},   // WEST
                {panelX + 76, panelY + 74}    // EAST
        };

        for (int i = 0; i < faceButtons.length; i++) {
            // Copied into a final local so each lambda keeps its own index rather than the loop
            // variable.
            final int faceIdx = i;
            faceButtons[i] = Button.builder(Component.literal(FACE_LABELS[i]), btn -> {
                this.menu.cycleSideModeLocally(faceIdx);
                // The face index is only meaningful for this action; the IN and OUT toggles send
                // 0.
                sendSideConfig(SideConfigPayload.ACTION_CYCLE_SIDE_MODE, faceIdx);
            }).bounds(faceCoords[i][0], faceCoords[i][1], 32, 22).build();
            addRenderableWidget(faceButtons[i]);
        }
    }

    private int getPanelX() {
        // The panel is placed left of the image with a 4 px gap, so it ends 4 px before leftPos.
        return leftPos - PANEL_GAP - PANEL_WIDTH;
    }

    private int getPanelY() {
        return topPos;
    }

    private void sendSideConfig(int actionType, int faceIndex) {
        AutoSmithingTableBlockEntity be = this.menu.getBlockEntity();
        if (be != null) {
            ClientPacketDistributor.sendToServer(new SideConfigPayload(be.getBlockPos(), actionType, faceIndex));
        }
    }

    private Component getLockText() {
        return Component.literal(this.menu.isLocked() ? "UNLOCK" : "LOCK");
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Rebuilt every tick because the lock state can change without a click on this screen; the
        // null check covers ticks before init has run.
        if (lockButton != null) lockButton.setMessage(getLockText());
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The order sets the layering: background and panel go under the vanilla slots and items,
        // and the overlay is drawn on top of them.
        drawBackground(graphics);
        super.extractContents(graphics, mouseX, mouseY, partialTick);
        drawOverlay(graphics, mouseX, mouseY);
    }

    private void drawBackground(GuiGraphicsExtractor graphics) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, SMITHING_LOCATION, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, imageWidth, imageHeight, 256, 256);
        drawPanel(graphics);
    }

    private void drawPanel(GuiGraphicsExtractor graphics) {
        int x = getPanelX();
        int y = getPanelY();

        graphics.fill(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL_FILL);
        // The top and left edges are light and the bottom and right are dark, so the panel looks
        // raised.
        graphics.fill(x, y, x + PANEL_WIDTH, y + 1, PANEL_LIGHT);
        graphics.fill(x, y, x + 1, y + PANEL_HEIGHT, PANEL_LIGHT);
        graphics.fill(x + PANEL_WIDTH - 1, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL_DARK);
        graphics.fill(x, y + PANEL_HEIGHT - 1, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL_DARK);
        // A 1 px divider at y + 37, just below the IN/OUT row, which spans y + 7 to y + 29.
        graphics.fill(x + 6, y + 37, x + PANEL_WIDTH - 6, y + 38, PANEL_DARK);
    }

    private void drawOverlay(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        drawGhostItems(graphics);
        drawStateBars(graphics);
        renderControlTooltip(graphics, mouseX, mouseY);
    }

    private void drawGhostItems(GuiGraphicsExtractor graphics) {
        // Ghost items are only shown while the recipe is locked.
        if (!this.menu.isLocked()) return;

        AutoSmithingTableBlockEntity be = this.menu.getBlockEntity();
        if (be == null) return;

        // X offsets of the three input slots (0 to 2) within the image; all three share y 48.
        int[] slotXs = {8, 26, 44};
        for (int i = 0; i < 3; i++) {
            // A ghost is drawn only over an empty slot, so a real item is never covered.
            if (this.menu.getSlot(i).getItem().isEmpty()) {
                ItemStack ghost = be.getGhostItem(i);
                if (!ghost.isEmpty()) {
                    int slotX = leftPos + slotXs[i];
                    int slotY = topPos + 48;
                    graphics.fakeItem(ghost, slotX, slotY);
                    graphics.itemDecorations(font, ghost, slotX, slotY);
                }
            }
        }
    }

    private void drawStateBars(GuiGraphicsExtractor graphics) {
        drawStateBar(graphics, autoInputBtn, this.menu.isAutoInput() ? INPUT_ACCENT : INACTIVE_ACCENT);
        drawStateBar(graphics, autoOutputBtn, this.menu.isAutoOutput() ? OUTPUT_ACCENT : INACTIVE_ACCENT);

        // Each face bar is coloured by that face's current mode through getModeAccent.
        for (int i = 0; i < faceButtons.length; i++) {
            drawStateBar(graphics, faceButtons[i], getModeAccent(this.menu.getSideMode(i)));
        }
    }

    private static void drawStateBar(GuiGraphicsExtractor graphics, Button button, int color) {
        if (button == null) return;
        // A 2 px wide strip inset 2 px from the button's left edge and 3 px from its top and
        // bottom; on a 22 px button it runs from y + 3 to y + 19.
        graphics.fill(button.getX() + 2, button.getY() + 3, button.getX() + 4, button.getY() + button.getHeight() - 3, color);
    }

    private void renderControlTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Checked in the order lock, IN, OUT, then faces. The first hovered control sets the
        // tooltip and returns, so at most one tooltip is queued per frame.
        if (lockButton != null && lockButton.isHovered()) {
            graphics.setTooltipForNextFrame(Component.literal("Recipe lock: " + (this.menu.isLocked() ? "ON" : "OFF")), mouseX, mouseY);
            return;
        }
        if (autoInputBtn != null && autoInputBtn.isHovered()) {
            graphics.setTooltipForNextFrame(Component.literal("Auto-input: " + (this.menu.isAutoInput() ? "ON" : "OFF")), mouseX, mouseY);
            return;
        }
        if (autoOutputBtn != null && autoOutputBtn.isHovered()) {
            graphics.setTooltipForNextFrame(Component.literal("Auto-output: " + (this.menu.isAutoOutput() ? "ON" : "OFF")), mouseX, mouseY);
            return;
        }
        for (int i = 0; i < faceButtons.length; i++) {
            if (faceButtons[i].isHovered()) {
                SideMode mode = this.menu.getSideMode(i);
                graphics.setTooltipForNextFrame(Component.literal(FACE_NAMES[i] + " side: " + mode.getName()), mouseX, mouseY);
                return;
            }
        }
    }

    private static int getModeAccent(SideMode mode) {
        return switch (mode) {
            case INPUT -> INPUT_ACCENT;
            case OUTPUT -> OUTPUT_ACCENT;
            case BOTH -> BOTH_ACCENT;
            // Any mode other than INPUT, OUTPUT or BOTH uses the same grey as a disabled IN/OUT
            // toggle.
            default -> INACTIVE_ACCENT;
        };
    }
}
