/*
 * Abstract subclass of BaseOptions that declares no members of its own.
 */
package unnamed;

public abstract class BaseTaskHolder extends BaseOptions {

}
