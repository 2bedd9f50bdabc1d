// Stand-in.
package net.neoforged.fml;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
  public static IEventBus load(Class<?>... modClasses) {
    IEventBus modBus = BusBuilder.builder().build();
    try {
      for (Class<?> modClass : modClasses) {
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
      }
    } catch (ReflectiveOperationException e) { throw new IllegalStateException("Mod construction failed", e); }
    // Only these four registries get a RegisterEvent here, while NeoForge fires one for every
    // registry.
    List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU)
        .forEach(key -> modBus.post(new RegisterEvent(key)));
    modBus.post(new RegisterCapabilitiesEvent());
    modBus.post(new RegisterPayloadHandlersEvent());
    modBus.post(new RegisterMenuScreensEvent());
    return modBus;
  }
}
