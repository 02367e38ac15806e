/*
 * Component factory holding a library name and a version extractor. When the Firebase component
 * container asks for an instance, it passes both values and the container to the static
 * LibraryVersionComponent.a and returns its result.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class LibraryVersionComponentFactory implements ComponentFactory {

  public final String name;
  public final LibraryVersionComponent.VersionExtractor extractor;

  public LibraryVersionComponentFactory(String name, LibraryVersionComponent.VersionExtractor extractor) {
    this.name = name;
    this.extractor = extractor;
  }

  @Override
  public final Object create(ComponentContainer container) {
    return LibraryVersionComponent.a(name, extractor, container);
  }
}
