// Stand-in.
package net.minecraft.world.item;

import net.minecraft.resources.*;

public final class CreativeModeTabs {
  public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = new ResourceKey<>(
      Identifier.withDefaultNamespace("creative_mode_tab"), Identifier.withDefaultNamespace("functional_blocks"));
}
