package unnamed;

/** The base of BaseTaskHolder, which adds nothing to it. */
public abstract class BaseOptions {
}
