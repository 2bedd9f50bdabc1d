// Stand-in.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
  private final Supplier<? extends T> factory;
  private T value;
  DeferredHolder(Supplier<? extends T> factory) { this.factory = factory; }
  /**
   * Only this call fills the value, from the factory; NeoForge's holder resolves its value from
   * the registry by its key, also on get.
   */
  void bind() { value = factory.get(); }
  public T get() { return Objects.requireNonNull(value, "Registry object not present"); }
}
