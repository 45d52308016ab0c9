/*
 * Supplier whose get result comes from one of four ExoPlayer.Builder static helpers applied to the
 * stored media source factory, chosen by kind.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

public final class PlayerBuilderSupplier implements ObjectSupplier {
    public final int kind;
    public final MediaSource.Factory factory;

    public PlayerBuilderSupplier(MediaSource.Factory mediaSourceFactory, int kind) {
        this.kind = kind;
        this.factory = mediaSourceFactory;
    }

    @Override
    public final Object get() {
        // Kinds 0, 1 and 2 pick j, p and c, and any other kind falls through to h.
        switch (kind) {
        case 0:
            return ExoPlayer.Builder.j(factory);
        case 1:
            return ExoPlayer.Builder.p(factory);
        case 2:
            return ExoPlayer.Builder.c(factory);
        }

        return ExoPlayer.Builder.h(factory);
    }
}
