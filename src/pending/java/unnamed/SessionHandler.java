/*
 * Session source that can be reset and asked for a session, failing with checked exceptions.
 */
package unnamed;

import java.util.Map;

public interface SessionHandler {
    void reset();

    SessionResult requestSession(AnimatorHolder animatorHolder, Map map) throws SessionNotFoundException, SessionChecksumException, SessionFormatException;
}
