/*
 * Loaded only on the client dist, with the same mod bus as Auto_table. By the time
 * RegisterMenuScreensEvent fires, the menu type is registered, so get() resolves and each table
 * menu opens as an AutoSmithingTableScreen.
 */
package org.Syvirix.auto_table;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.Syvirix.auto_table.client.AutoSmithingTableScreen;

/**
 * Client side of the mod: shows the table's menu with its screen.
 */
@Mod(value = Auto_table.MODID, dist = Dist.CLIENT)
public class Auto_tableClient {
    public Auto_tableClient(IEventBus modEventBus) {
        modEventBus.addListener(RegisterMenuScreensEvent.class,
                event -> event.register(Auto_table.AUTO_SMITHING_TABLE_MENU.get(), AutoSmithingTableScreen::new));
    }
}
