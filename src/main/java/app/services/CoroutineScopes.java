/*
 * Each call makes a new scope on the Default dispatcher, with its own Job, not tied to any
 * caller's scope.
 */
package app.services;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineScopes {
  public static final CoroutineScope createScope() {
    return CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
  }
}
