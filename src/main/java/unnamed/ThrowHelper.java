/*
 * Static helpers that each build an exception from their arguments and throw it, so a caller
 * raises a failure with one call; none of them returns normally. Messages are formed by plain
 * string concatenation of the message and the values, with no separator added. The class also acts
 * as a VisualTransformation whose filter passes text to the no-op transformation.
 */
package unnamed;

import android.database.SQLException;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.media3.database.DatabaseIOException;

import com.umeng.analytics.pro.bw;

import java.io.EOFException;
import java.io.IOException;
import java.util.NoSuchElementException;

public final class ThrowHelper implements VisualTransformation {
    public static void throwInternal() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void throwTruncatedObject(int type, int length) throws EOFException {
        // For example, type 4 and length 10 give the message "DEF length 4 object truncated by
        // 10".
        throw new EOFException("DEF length " + type + " object truncated by " + length);
    }

    public static void throwDatabaseIo(SQLException e) throws DatabaseIOException {
        throw new DatabaseIOException(e);
    }

    public static void throwWithObject(Object objecti, String message) throws com.umeng.analytics.pro.ee {
        // Calls toString on the object, so a null object throws NullPointerException instead of
        // the declared exception.
        throw new com.umeng.analytics.pro.ee(message + objecti.toString());

    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /**
     * Throws NullPointerException exactly as throwNullPointer does.
     */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void throwWithTypeName(String message, bw type) throws com.umeng.analytics.pro.ee {
        throw new com.umeng.analytics.pro.ee(message + type.toString());
    }

    public static void throwIllegalArgument(String message, Object expected, Object actual, Object field) {
        // The three values are appended with no separators, so "bad ", 1, 2, "f" yields "bad 12f".
        throw new IllegalArgumentException(message + expected + actual + field);
    }

    public static void throwWithCause(String message, Object type, Throwable cause) {
        throw new com.geetest.gtc4.v(message + type, cause);
    }

    public static void throwFormatted(String message, Object[] args) {
        // The message is a format pattern; a pattern that needs more arguments than given makes
        // String.format throw its own exception first.
        throw new com.xiaomi.mipush.sdk.m.a(String.format(message, args));
    }

    public static void throwAppended(StringBuilder sb, Object t, Object d) {
        // Mutates the caller's builder by appending both values, then uses the builder's whole
        // content as the message.
        sb.append(t);
        sb.append(d);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalStateCause(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwRuntimeWithValue(Object value, String message) {
        throw new RuntimeException(message + value);
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwWithDetail(Object type, String message) throws com.geetest.gtc4.i {
        throw new com.geetest.gtc4.i(message + type);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIoWithValue(Object type, String message) throws IOException {
        throw new IOException(message + type);
    }

    @Override
    public final TransformedText filter(AnnotatedString annotatedString) {
        // Leaves the text unchanged by delegating to the None transformation.
        return VisualTransformation.Companion.getNone().filter(annotatedString);
    }
}
