/*
 * Registers the table's block, block item, block entity type and menu type under the auto_table
 * namespace, and wires three mod-bus listeners. The holders are static, but their get() only
 * resolves after the constructor has attached the four deferred registers to the mod bus and
 * registration has run, so every later use depends on that constructor. The listeners put the item
 * in the functional blocks tab and expose an item handler per face through the block entity. They
 * also accept two client-to-server payloads that change the table's lock, auto modes and face
 * modes.
 */
package org.Syvirix.auto_table;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.Syvirix.auto_table.block.AutoSmithingTableBlock;
import org.Syvirix.auto_table.block.entity.AutoSmithingTableBlockEntity;
import org.Syvirix.auto_table.menu.AutoSmithingTableMenu;
import org.Syvirix.auto_table.network.SideConfigPayload;
import org.Syvirix.auto_table.network.ToggleLockPayload;

@Mod(Auto_table.MODID)
public class Auto_table {
    public static final String MODID = "auto_table";

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);

    // Strength of the vanilla smithing table.
    public static final DeferredHolder<Block, AutoSmithingTableBlock> AUTO_SMITHING_TABLE =
            BLOCKS.registerBlock("auto_smithing_table", AutoSmithingTableBlock::new, properties -> properties.strength(2.5F));
    public static final DeferredHolder<Item, BlockItem> AUTO_SMITHING_TABLE_ITEM =
            ITEMS.registerSimpleBlockItem("auto_smithing_table", AUTO_SMITHING_TABLE);
    /**
     * The supplier reads the block holder when it runs, so the block must already be registered by
     * then; the type accepts only AUTO_SMITHING_TABLE.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AutoSmithingTableBlockEntity>> AUTO_SMITHING_TABLE_BE =
            BLOCK_ENTITY_TYPES.register("auto_smithing_table", () -> new BlockEntityType<>(AutoSmithingTableBlockEntity::new, AUTO_SMITHING_TABLE.get()));
    /**
     * IMenuTypeExtension.create uses the constructor that reads the extra buffer, so the client
     * menu receives the block position the block writes when it opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AutoSmithingTableMenu>> AUTO_SMITHING_TABLE_MENU =
            MENUS.register("auto_smithing_table", () -> IMenuTypeExtension.create(AutoSmithingTableMenu::new));

    public Auto_table(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        MENUS.register(modEventBus);
        modEventBus.addListener(BuildCreativeModeTabContentsEvent.class, Auto_table::addCreative);
        modEventBus.addListener(RegisterCapabilitiesEvent.class, Auto_table::registerCapabilities);
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, Auto_table::registerPayloads);
    }

    private static void addCreative(BuildCreativeModeTabContentsEvent event) {
        // ResourceKeys are interned, so == matches the functional blocks tab; every other tab is
        // left alone.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(AUTO_SMITHING_TABLE_ITEM.get());
        }
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The provider gets the face a neighbour or pipe asks from, or null, and the block entity
        // decides what that face allows.
        event.registerBlockEntity(Capabilities.Item.BLOCK, AUTO_SMITHING_TABLE_BE.get(),
                AutoSmithingTableBlockEntity::getSideItemResourceHandler);
    }

    // The server looks up the table at the payload's position in the sender's level.
    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(ToggleLockPayload.TYPE, ToggleLockPayload.STREAM_CODEC, (payload, context) -> {
            // A position that holds no table, or holds a block entity of another kind, is ignored
            // without any reply.
            if (context.player().level().getBlockEntity(payload.pos()) instanceof AutoSmithingTableBlockEntity table) {
                table.toggleLock();
            }
        }).playToServer(SideConfigPayload.TYPE, SideConfigPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player().level().getBlockEntity(payload.pos()) instanceof AutoSmithingTableBlockEntity table) {
                // Unknown action ids fall to default and change nothing; faceIndex is passed on as
                // sent and only the cycle action reads it.
                switch (payload.actionType()) {
                    case SideConfigPayload.ACTION_TOGGLE_AUTO_INPUT -> table.toggleAutoInput();
                    case SideConfigPayload.ACTION_TOGGLE_AUTO_OUTPUT -> table.toggleAutoOutput();
                    case SideConfigPayload.ACTION_CYCLE_SIDE_MODE -> table.cycleSideMode(payload.faceIndex());
                    default -> { }
                }
            }
        });
    }
}
