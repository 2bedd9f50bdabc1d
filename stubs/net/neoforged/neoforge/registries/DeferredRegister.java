// Stand-in.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
  final ResourceKey<? extends Registry<T>> registryKey;
  final String namespace;
  private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();
  private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
    this.registryKey = registryKey;
    this.namespace = namespace;
  }
  public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
    return new DeferredRegister<>(registryKey, namespace);
  }
  public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
  public static Items createItems(String namespace) { return new Items(namespace); }
  /**
   * The name is dropped here, while NeoForge keys each entry by namespace and name and rejects
   * duplicates.
   */
  public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
    DeferredHolder<T, I> holder = new DeferredHolder<>(factory);
    entries.add(holder);
    return holder;
  }
  ResourceKey<T> key(String name) { return ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(namespace, name)); }
  public void register(IEventBus bus) {
    bus.addListener(RegisterEvent.class, event -> {
      if (event.getRegistryKey().equals(registryKey)) entries.forEach(DeferredHolder::bind);
    });
  }
  public static class Blocks extends DeferredRegister<Block> {
    private Blocks(String namespace) { super(Registries.BLOCK, namespace); }
    public <B extends Block> DeferredHolder<Block, B> registerBlock(String name,
        Function<BlockBehaviour.Properties, ? extends B> factory, UnaryOperator<BlockBehaviour.Properties> properties) {
      // NeoForge also sets the block's id on the properties before the factory runs, which this
      // stub does not.
      return register(name, () -> factory.apply(properties.apply(BlockBehaviour.Properties.of())));
    }
  }
  public static class Items extends DeferredRegister<Item> {
    private Items(String namespace) { super(Registries.ITEM, namespace); }
    public DeferredHolder<Item, BlockItem> registerSimpleBlockItem(String name, Supplier<? extends Block> block) {
      ResourceKey<Item> id = key(name);
      return register(name, () -> new BlockItem(block.get(), new Item.Properties().setId(id)));
    }
  }
}
