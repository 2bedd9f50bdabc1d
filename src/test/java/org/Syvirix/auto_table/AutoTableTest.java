/*
 * JUnit tests that run the mod on the host from example.Start, each with its own level holding the
 * netherite sword recipe, a table at (0, 64, 0) and a player. Screen tests press widgets by
 * clicking fixed coordinates, so moving a widget changes those numbers. The counts lists read
 * slots 0 to 3, which the assertions show hold template, base, addition and output.
 */
package org.Syvirix.auto_table;

import static example.Start.*;
import static net.minecraft.core.Direction.*;
import static org.Syvirix.auto_table.block.entity.AutoSmithingTableBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.library.JeiHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.*;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.items.IItemHandler;
import org.Syvirix.auto_table.block.entity.*;
import org.Syvirix.auto_table.client.AutoSmithingTableScreen;
import org.Syvirix.auto_table.compat.jei.AutoTableJeiPlugin;
import org.Syvirix.auto_table.menu.AutoSmithingTableMenu;
import org.junit.jupiter.api.Test;

class AutoTableTest {
    /**
     * JUnit creates a new instance for each test method, so these fields give every test a fresh
     * level and table.
     */
    final ServerLevel level = newLevel();
    final BlockPos pos = new BlockPos(0, 64, 0);
    final AutoSmithingTableBlockEntity table = place(level, pos);
    final Player player = new Player(level);

    AutoSmithingTableMenu use() {
        table.getBlockState().useWithoutItem(level, player, new BlockHitResult(pos));
        return (AutoSmithingTableMenu) player.containerMenu;
    }

    // Laid out for a 427x240 GUI: the image at (183, 37), the side panel at (67, 37).
    AutoSmithingTableScreen open() {
        use();
        return (AutoSmithingTableScreen) Minecraft.getInstance().screen;
    }

    void fill(int templates, int bases, int additions) {
        table.setItem(SLOT_TEMPLATE, new ItemStack(TEMPLATE, templates));
        table.setItem(SLOT_BASE, new ItemStack(BASE, bases));
        table.setItem(SLOT_ADDITION, new ItemStack(ADDITION, additions));
    }

    static List<Integer> counts(AutoSmithingTableBlockEntity table) {
        return List.of(table.getItem(0).getCount(), table.getItem(1).getCount(), table.getItem(2).getCount(), table.getItem(3).getCount());
    }

    IItemHandler pipe(Direction side) {
        // A null side is used below for access that names no face.
        return IItemHandler.of(level.getCapability(Capabilities.Item.BLOCK, pos, side));
    }

    GuiGraphicsExtractor frame(AutoSmithingTableScreen screen, int mouseX, int mouseY) {
        // Ticks the screen so its state is current, then records one frame with the mouse at the
        // given point.
        screen.tick();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractContents(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    @Test
    void loadingRegistersTheTableWithItsResources() {
        assertSame(Auto_table.AUTO_SMITHING_TABLE.get(), Auto_table.AUTO_SMITHING_TABLE_ITEM.get().getBlock());
        assertSame(Auto_table.AUTO_SMITHING_TABLE_BE.get(), table.getType());
        var tab = MOD_BUS.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS));
        assertSame(Auto_table.AUTO_SMITHING_TABLE_ITEM.get(), tab.getEntries().get(0).getItem());
        for (String path : List.of("META-INF/neoforge.mods.toml", "assets/auto_table/lang/en_us.json", "assets/auto_table/blockstates/x",
                "assets/auto_table/models/block/x", "assets/auto_table/items/x", "data/auto_table/loot_table/blocks/x")) {
            // replace swaps every x, which works only because no other part of these paths
            // contains that letter.
            assertNotNull(getClass().getResource("/" + path.replace("x", "auto_smithing_table.json")), path);
        }
    }

    @Test
    void usingTheTableOpensItsMenuAndScreenWithTheSmithingLayoutAndShiftClick() {
        var menu = use();
        assertSame(table, assertInstanceOf(AutoSmithingTableScreen.class, Minecraft.getInstance().screen).getMenu().getBlockEntity());
        int[][] xy = {{8, 48}, {26, 48}, {44, 48}, {98, 48}, {8, 84}};
        for (int i = 0; i < 5; i++) assertArrayEquals(xy[i], new int[] {menu.getSlot(i).x, menu.getSlot(i).y});
        player.getInventory().setItem(0, new ItemStack(TEMPLATE, 3));
        // Menu slots 4-30 are inventory slots 9-35 and menu slots 31-39 are the hotbar, so index
        // 31 is hotbar slot 0, where the three templates were put.
        menu.quickMoveStack(player, 31);
        assertEquals(List.of(3, 0, 0, 0), counts(table));
        // Moving out of the table searches slots 39 down to 4, so the stack lands in menu slot 39,
        // which is the player's hotbar slot 8.
        menu.quickMoveStack(player, SLOT_TEMPLATE);
        assertEquals(3, player.getInventory().getItem(8).getCount());
        assertFalse(menu.getSlot(SLOT_OUTPUT).mayPlace(new ItemStack(RESULT)));
    }

    @Test
    void craftsOneResultEachTickWhileTheInputsLast() {
        fill(2, 1, 2);
        level.tick();
        assertEquals(List.of(1, 0, 1, 1), counts(table));
        // RESULT stacks to 1, so the output must be emptied before a second craft can fit.
        assertSame(RESULT, table.removeItem(SLOT_OUTPUT, 1).getItem());
        table.setItem(SLOT_BASE, new ItemStack(BASE));
        level.tick();
        assertEquals(List.of(0, 0, 0, 1), counts(table));
    }

    @Test
    void craftsNothingWhenTheOutputCannotTakeTheResultOrNoRecipeMatches() {
        // Three blocked cases: a full output (RESULT stacks to 1), a different item in the output,
        // and an empty output with a template in the base slot, so no recipe matches.
        for (ItemStack output : List.of(new ItemStack(RESULT), new ItemStack(ADDITION), ItemStack.EMPTY)) {
            fill(1, 1, 1);
            if (output.isEmpty()) table.setItem(SLOT_BASE, new ItemStack(TEMPLATE));
            table.setItem(SLOT_OUTPUT, output);
            level.tick();
            assertEquals(List.of(1, 1, 1, output.getCount()), counts(table));
        }
    }

    @Test
    void lockButtonLocksTheTableOnTheServerWithGhostFilters() {
        var screen = open();
        fill(1, 0, 1);
        // Lock button, inside the image at (183, 37); the ghosts come from what the slots hold
        // when it is pressed, and they survive the clearing below.
        screen.mouseClicked(312, 47, 0);
        table.clearContent();
        var graphics = frame(screen, 312, 47);
        assertEquals(List.of(TEMPLATE, ADDITION), graphics.fakeItems.stream().map(ItemStack::getItem).toList());
        assertEquals("Recipe lock: ON", graphics.tooltip.getString());
        assertEquals("UNLOCK", screen.children().get(0).getMessage().getString());
        assertFalse(screen.getMenu().getSlot(SLOT_TEMPLATE).mayPlace(new ItemStack(BASE)));
        screen.mouseClicked(312, 47, 0);
        assertEquals(List.of(false, true), List.of(table.isLocked(), table.getGhostItem(SLOT_ADDITION).isEmpty()));
    }

    @Test
    void sideButtonsToggleAutoModesAndCycleAFaceOnTheServer() {
        var screen = open();
        // The side panel sits at (67, 37): (78, 49) toggles auto-input, (129, 49) toggles
        // auto-output and (112, 142) cycles the down face.
        screen.mouseClicked(78, 49, 0);
        screen.mouseClicked(129, 49, 0);
        screen.mouseClicked(112, 142, 0);
        // DOWN starts as Output, so one cycle gives Both.
        assertEquals(List.of(true, true, SideMode.BOTH), List.of(table.isAutoInput(), table.isAutoOutput(), table.getSideMode(DOWN)));
        assertEquals("Down side: Both", frame(screen, 112, 142).tooltip.getString());
        screen.mouseClicked(78, 49, 0);
        assertEquals("Auto-input: OFF", frame(screen, 78, 49).tooltip.getString());
    }

    @Test
    void autoInputPullsANeighboursOutputThroughTheGhostFiltersAndCrafts() {
        var above = place(level, pos.relative(UP));
        // The table above offers its output to this table's auto-input. The empty base slot has no
        // ghost but still takes the sword, and the pull and the craft happen in one tick.
        above.setItem(SLOT_OUTPUT, new ItemStack(BASE));
        fill(1, 0, 1);
        table.setLocked(true);
        table.setAutoInput(true);
        level.tick();
        assertTrue(above.isEmpty());
        assertEquals(List.of(0, 0, 0, 1), counts(table));
        above.setItem(SLOT_OUTPUT, new ItemStack(ADDITION));
        level.tick();
        // The ingot in the upper table's output matches the addition ghost and is pulled into slot
        // 2; with no template or base left, nothing is crafted.
        assertEquals(List.of(0, 0, 1, 1), counts(table));
    }

    @Test
    void autoOutputPushesOneResultToTheNeighbourOnTheOutputFace() {
        var below = place(level, pos.relative(DOWN));
        table.setItem(SLOT_OUTPUT, new ItemStack(ADDITION, 2));
        table.setLocked(true);
        table.setAutoOutput(true);
        level.tick();
        // One tick moves a single ingot: the output drops from 2 to 1, and the table below
        // receives it in its addition slot.
        assertEquals(List.of(List.of(0, 0, 0, 1), List.of(0, 0, 1, 0)), List.of(counts(table), counts(below)));
    }

    @Test
    void pipesInsertByRecipeRoleAndExtractOnlyTheOutputThroughOutputFaces() {
        // North starts as an Input face, and the sword asked into the template slot is still
        // accepted, because it ends up in the base slot.
        assertTrue(pipe(NORTH).insertItem(SLOT_TEMPLATE, new ItemStack(BASE), false).isEmpty());
        assertTrue(pipe(NORTH).insertItem(SLOT_BASE, new ItemStack(TEMPLATE), true).isEmpty());
        assertFalse(pipe(NORTH).insertItem(SLOT_OUTPUT, new ItemStack(ADDITION), false).isEmpty());
        table.setItem(SLOT_OUTPUT, new ItemStack(RESULT));
        assertTrue(pipe(NORTH).extractItem(SLOT_OUTPUT, 1, false).isEmpty());
        assertSame(RESULT, pipe(DOWN).extractItem(SLOT_OUTPUT, 1, false).getItem());
        assertEquals(List.of(0, 1, 0, 0), counts(table));
        // Three cycles take north from Input through Output and Both to None, so insertion is
        // refused there; the null side still accepts.
        for (int i = 0; i < 3; i++) table.cycleSideMode(NORTH.get3DDataValue());
        assertFalse(pipe(NORTH).insertItem(SLOT_TEMPLATE, new ItemStack(TEMPLATE), false).isEmpty());
        assertTrue(pipe(null).insertItem(SLOT_TEMPLATE, new ItemStack(TEMPLATE), false).isEmpty());
    }

    @Test
    void saveLoadAndTheUpdatePacketKeepTheWholeState() {
        fill(2, 1, 3);
        table.setLocked(true);
        table.setAutoInput(true);
        table.cycleSideMode(EAST.get3DDataValue());
        // Both the full save and the update packet's tag must restore the flags, face modes,
        // ghosts and item counts.
        for (var tag : List.of(table.saveWithoutMetadata(null), ((ClientboundBlockEntityDataPacket) table.getUpdatePacket()).tag())) {
            var copy = new AutoSmithingTableBlockEntity(pos, table.getBlockState());
            copy.loadCustomOnly(tag);
            // East was cycled once from Input to Output, and down keeps its default Output.
            assertEquals(List.of(true, true, false, SideMode.OUTPUT, SideMode.OUTPUT, TEMPLATE, ADDITION, 2, 1, 3), List.of(copy.isLocked(),
                    copy.isAutoInput(), copy.isAutoOutput(), copy.getSideMode(DOWN), copy.getSideMode(EAST),
                    copy.getGhostItem(0).getItem(), copy.getGhostItem(2).getItem(), copy.getItem(0).getCount(), copy.getItem(1).getCount(), copy.getItem(2).getCount()));
        }
    }

    @Test
    void breakingTheTableDropsAllFourSlots() {
        fill(1, 1, 1);
        table.setItem(SLOT_OUTPUT, new ItemStack(RESULT));
        level.removeBlock(pos, false);
        assertEquals(List.of(TEMPLATE, BASE, ADDITION, RESULT), level.drops.stream().map(ItemStack::getItem).toList());
    }

    @Test
    void jeiLoadsThePluginForTheCatalystAndTransfer() throws ReflectiveOperationException {
        var jei = JeiHost.load(AutoTableJeiPlugin.class);
        assertSame(Auto_table.AUTO_SMITHING_TABLE_ITEM.get(), jei.catalysts.get(RecipeTypes.SMITHING).get(0).getItem());
        player.getInventory().setItem(9, new ItemStack(ADDITION, 3));
        player.getInventory().setItem(10, new ItemStack(BASE));
        player.getInventory().setItem(20, new ItemStack(TEMPLATE));
        // Each recipe slot gets one item from the player's inventory, so of the three ingots only
        // one moves, leaving the counts 1, 1, 1, 0.
        assertTrue(jei.transferSmithing(use(), RECIPE));
        assertEquals(List.of(1, 1, 1, 0), counts(table));
    }
}
