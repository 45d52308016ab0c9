/*
 * A Runnable that delivers one video sink listener event when run. Event 0 reports a dropped
 * frame, 1 reports the first rendered frame, and any other value reports that a frame is available
 * for rendering.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoSink;

public final class ListenerEventRunner implements Runnable {
    public final VideoSink.Listener listener;
    public final int event;

    public ListenerEventRunner(VideoSink.Listener listener, int event) {
        this.event = event;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.event) {
            case 0:
                this.listener.onFrameDropped();
                return;
            case 1:
                this.listener.onFirstFrameRendered();
                return;
            default:
                this.listener.onFrameAvailableForRendering();
                return;
        }
    }
}
