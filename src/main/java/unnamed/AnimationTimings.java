/*
 * Maps a timestamp to an alpha: zero before startTime, a clamped ramp up to 0.5, then the fade-out
 * ramp; a negative fadeStartTime means the ramp up never ends.
 */
package unnamed;

public final class AnimationTimings {
  public long startTime;
  public long fadeStartTime;
  public int fadeLength;
  public float fadeTarget;
  public long delay;
  public float startValue;
  public float endValue;
  public int repeatCount;
  public int fadeDuration;

  public final float getAlpha(long time) {
    if (time < startTime) {
      // animation not started
      return 0f;
    } else if (fadeStartTime < 0 || time < fadeStartTime) {
      // animation 'fade in' phase;
      float fadeInRatio = kotlin.ranges.RangesKt.coerceIn((float) (time - startTime) / fadeDuration, 0f, 1f);
      return 0.5f * fadeInRatio;
    } else {
      // animation 'fade out' phase
      float fadeOutRatio = kotlin.ranges.RangesKt.coerceIn((float) (time - fadeStartTime) / fadeLength, 0f, 1f);
      // Rises linearly from 1 - fadeTarget to 1; with fadeTarget 0.4 and a ratio of 0.5 this gives
      // 0.2 + 0.6 = 0.8.
      return fadeTarget * fadeOutRatio + (1f - fadeTarget);
    }
  }
}
