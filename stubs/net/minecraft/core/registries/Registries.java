// Stand-in.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Registries {
  public static final ResourceKey<Registry<Block>> BLOCK = key("block");
  public static final ResourceKey<Registry<Item>> ITEM = key("item");
  public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type");
  public static final ResourceKey<Registry<MenuType<?>>> MENU = key("menu");
  private static <T> ResourceKey<Registry<T>> key(String name) {
    return new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace(name));
  }
}
