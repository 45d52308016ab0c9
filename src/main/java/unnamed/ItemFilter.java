/*
 * Single-method test that decides whether a given Item is accepted.
 */
package unnamed;

public interface ItemFilter {
   boolean matches(Item item);
}
