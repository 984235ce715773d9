/* Stand-in for the media library's supplier of a factory: hands back the factory it holds. */
package unnamed;

public class FactorySupplier {
    final Object factory;

    public FactorySupplier(Object factory, int kind) { this.factory = factory; }

    public Object get() { return factory; }
}
