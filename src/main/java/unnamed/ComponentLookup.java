/*
 * Static helpers that look up components in a Firebase ComponentContainer by Qualified key. Where
 * a plain Class is given, it is wrapped with Qualified.unqualified. The helpers return direct
 * instances, deferred handles, providers, and sets of every component registered for a type.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract class ComponentLookup {
    public static Object getDependency(ComponentContainer componentContainer, Qualified qualified) {
        Provider provider = componentContainer.getProvider(qualified);
        // Unlike the other lookups, this returns null when the container has no provider for the
        // key instead of calling through it.
        return provider == null ? null : provider.get();
    }

    public static Object getComponent(ComponentContainer componentContainer, Class type) {
        return componentContainer.get(Qualified.unqualified(type));
    }

    public static Deferred getDeferredComponent(ComponentContainer componentContainer, Class type) {
        return componentContainer.getDeferred(Qualified.unqualified(type));
    }

    public static Provider getProviderComponent(ComponentContainer componentContainer, Class type) {
        return componentContainer.getProvider(Qualified.unqualified(type));
    }

    public static Set getSetFromProvider(ComponentContainer componentContainer, Qualified qualified) {
        // Calls get on the set provider at once and returns its result as a Set, rather than
        // handing back the provider.
        return (Set) componentContainer.setOfProvider(qualified).get();
    }

    public static Set getSetOfComponents(ComponentContainer componentContainer, Class type) {
        return componentContainer.setOf(Qualified.unqualified(type));
    }

    public static Provider getSetOfProviderComponents(ComponentContainer componentContainer, Class type) {
        return componentContainer.setOfProvider(Qualified.unqualified(type));
    }
}
