/*
 * ListenerSet event that hands one audio track configuration, with its event time, to each
 * analytics listener it is invoked for. kind selects which of two static helpers on
 * DefaultAnalyticsCollector gets the call: 0 picks K, any other value picks X.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AnalyticsEventDispatch implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig config;

    public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.config = audioTrackConfig;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                AudioSink.AudioTrackConfig audioTrackConfig = this.config;
                // ListenerSet passes each listener as Object, so anything that is not an
                // AnalyticsListener fails here with ClassCastException.
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.K(this.eventTime, audioTrackConfig, analyticsListener);
                return;
            }
            default: {
                AudioSink.AudioTrackConfig audioTrackConfig = this.config;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.X(this.eventTime, audioTrackConfig, analyticsListener);
                return;
            }
        }
    }
}
