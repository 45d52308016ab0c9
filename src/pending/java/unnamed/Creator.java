/*
 * Declares a factory that builds an instance of a given kind from creation arguments.
 */
package unnamed;

public interface Creator {
    CreatedInstance create(InstanceKind kind, CreationArgs args);
}
