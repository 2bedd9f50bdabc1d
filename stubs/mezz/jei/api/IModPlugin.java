// Stand-in.
package mezz.jei.api;

import mezz.jei.api.registration.*;
import net.minecraft.resources.Identifier;

public interface IModPlugin {
  Identifier getPluginUid();
  default void registerRecipeCatalysts(IRecipeCatalystRegistration registration) { }
  default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) { }
}
