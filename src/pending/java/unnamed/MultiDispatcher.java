/*
 * Implements several callback interfaces in one class, with the kind field set at construction
 * choosing what both invoke methods do. The other interface methods delegate to static helpers of
 * the same interface, except closeImage and createPreviewSurface, which hold their own logic. The
 * static throw helpers build exception messages by string concatenation and always throw, so
 * callers never return from them.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import java.io.EOFException;
import java.util.ConcurrentModificationException;

public final class MultiDispatcher implements ListenerSet.Event,
        BundledChunkExtractor.ManifestFormatMerger,
        CacheKeyFactory,
        SurfaceRequestHandler,
        ImageAvailableListener,
        CmcdConfiguration.Factory,
        DoubleFunction,
        DebugViewProvider {

    public final int kind;

    /**
     * This constructor ignores its argument and sets kind to 15, which sends both invoke methods
     * to their default branch.
     */
    public MultiDispatcher(AnimatorHolder foo) {
        this.kind = 0xf;
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwEofLimitExceeded(long end, Object buffer) throws EOFException {
        // The message carries a literal backslash and n, then the limit and content, and ends with
        // an ellipsis character.
        throw new EOFException("\\n not found: limit=" + end + " content=" + buffer + '\u2026');
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwAssertion(Object message) {
        throw new AssertionError(message);
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwIllegalArgumentChain(Object message, Object message1, String message2) {
        // Concatenation order is message2, message, message1, so ("x", "y", "bad: ") gives "bad:
        // xy".
        throw new IllegalArgumentException(message2 + message + message1);
    }

    @SuppressWarnings({ "WeakerAccess", "ThrowableNotThrown" })
    static public void throwNumberFormat(Object message, String message2) {
        throw new NumberFormatException(message2 + message);
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwYearOutOfRange(Object message, String message2, int message3) {
        // For example, ("R", "Year (", 12) gives "Year (12) is out of the years range of R.".
        throw new IllegalArgumentException(message2 + message3 + ") is out of the years range of " + message + '.');
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwIllegalArgumentFourFields(String s, Object a, Object b, Object c, Object d) {
        throw new IllegalArgumentException(s + a + b + c + d);
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwEofException() {
        // The checked EOFException passes through rethrow, so this method throws it without
        // declaring it.
        try {
            throw new EOFException();
        } catch (EOFException e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwIllegalState(Object message) {
        // Because toString is called on the message, a null message throws NullPointerException
        // instead.
        throw new IllegalStateException(message.toString());
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwIllegalArgumentParts(Object message, Object message1, String message2) {
        throw new IllegalArgumentException(message2 + message + message1);
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwIllegalArgumentWithConcat(Object message, String message1) {
        throw new IllegalArgumentException(message1 + message);
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwIllegalStateParts(Object message, Object message1, String message2) {
        throw new IllegalStateException(message2 + message + message1);
    }

    @SuppressWarnings("WeakerAccess")
    static public void throwIllegalArgumentSplit(Object message, String message1) {
        throw new IllegalArgumentException(message1 + message);
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.c(dataSpec);
    }

    @Override
    public CmcdConfiguration createCmcdConfiguration(MediaItem mediaItem) {
        return CmcdConfiguration.Factory.a(mediaItem);
    }

    @Override
    public void closeImage(ImageReaderSource image) {
        try {
            // An image that can still be acquired at this point is treated as an unexpected
            // leftover, logged as a warning and closed.
            AutoCloseable closeable = image.acquireImage();

            if (closeable != null) {
                LoggerSetup.ensureReady();
                ResultHelper.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + closeable);
                closeable.close();
            }
        } catch (IllegalStateException e) {
            // ignored
        } catch (Exception e) {
            // IllegalStateException from acquiring or closing is swallowed, and every other
            // exception, including checked ones from close, is rethrown unchecked.
            throw rethrow(e);
        }
    }

    @Override
    public void createPreviewSurface(PreviewSurfaceRequest request) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);

        // The texture's default buffer size takes the request's width and height before the
        // Surface is built on it.
        surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        surfaceTexture.detachFromGLContext();

        Surface surface = new Surface(surfaceTexture);

        // The callback is handed both the surface and the texture so the code that receives the
        // result can reach them.
        request.provideSurface(surface, ResourceUtils.defaultExecutor(), new DispatchCallback(0, surface, surfaceTexture));
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int x, int y) {
        return DebugViewProvider.b(x, y);
    }

    @Override
    public double invoke(double input) {
        // Kinds 18 to 22 pick ColorSpaces helpers b, e, c, f and d, and any other kind, including
        // 15 from the AnimatorHolder constructor, uses a.
        switch (kind) {
        case 18:
            return ColorSpaces.b(input);
        case 19:
            return ColorSpaces.e(input);
        case 20:
            return ColorSpaces.c(input);
        case 21:
            return ColorSpaces.f(input);
        case 22:
            return ColorSpaces.d(input);
        default:
            return ColorSpaces.a(input);
        }
    }

    @Override
    public Format merge(Format container, Format sample) {
        return BundledChunkExtractor.ManifestFormatMerger.d(container, sample);
    }

    public MultiDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 1 to 4 cast the listener to AudioOutput.Listener and any other kind casts it to
        // AudioOutputProvider.Listener, so the listener type must match kind or a
        // ClassCastException is thrown.
        switch (kind) {
        case 1: {
            ((AudioOutput.Listener)listener).onUnderrun();
            return;
        }
        case 2: {
            ((AudioOutput.Listener)listener).onReleased();
            return;
        }
        case 3: {
            ((AudioOutput.Listener)listener).onOffloadDataRequest();
            return;
        }
        case 4:
            ((AudioOutput.Listener)listener).onOffloadPresentationEnded();
            return;
        default: {
            ((AudioOutputProvider.Listener)listener).onFormatSupportChanged();
            return;
        }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions pass through at runtime,
        // and the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
