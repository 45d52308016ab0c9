/*
 * Serializable holder for the Throwable of a failed result; equality compares the wrapped
 * throwables, and toString prints it inside Failure(...).
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult implements Serializable {

  public final Throwable exception;

  public FailureResult(Throwable exception) {
    this.exception = exception;
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof FailureResult
        && java.util.Objects.equals(exception, ((FailureResult) object).exception);
  }

  @Override
  public int hashCode() {
    return exception.hashCode();
  }

  @Override
  public String toString() {
    return "Failure(" + exception + ")";
  }
}
