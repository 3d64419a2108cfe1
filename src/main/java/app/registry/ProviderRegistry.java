/*
 * Registry implementation whose static defaultEntry, created at class load, is a single-instance
 * holder typed to Registry.
 */
package app.registry;

import app.steps.SingletonHolder;

import java.util.LinkedHashMap;

public final class ProviderRegistry implements Registry {
  public static final RegistryEntry defaultEntry = new RegistryEntry();

  public ProviderRegistry() {
    new LinkedHashMap<>();
  }

  public static final class RegistryEntry extends SingletonHolder<Registry> {
  }
}
