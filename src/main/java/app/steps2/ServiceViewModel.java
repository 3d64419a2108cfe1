/*
 * Exposes a Workflow fetched from ServiceLocator, held for as long as this ViewModel lives.
 */
package app.steps2;

import androidx.lifecycle.ViewModel;

import app.services.ServiceLocator;
import kotlin.jvm.internal.Reflection;
import app.workflow.Workflow;

public final class ServiceViewModel extends ViewModel {
   /**
    * Resolved once when the ViewModel is constructed, looked up by Workflow's Kotlin class.
    */
   public final Workflow service = (Workflow)ServiceLocator.get(Reflection.getOrCreateKotlinClass(Workflow.class));
}
