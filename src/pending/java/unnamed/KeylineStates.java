/*
 * Holds a default keyline state plus sequences of states stepping toward the left and right edges,
 * and picks or blends a state for a scroll position. The constructor measures how far each side's
 * end state moves its focal keyline from the default. Through computeOffsets it also records, for
 * each step, the cumulative share of that distance. interpolateState maps a position inside the
 * left or right transition zone to a fraction, finds the two neighbouring steps whose offsets
 * bracket it, and blends their keylines linearly; outside both zones it returns the default state.
 * The static moveKeyline and repackKeylines build reordered or shifted states.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeylineStates {
    public final List leftStates;
    public final List rightStates;
    /**
     * Every step offset on its side is divided by these distances, so a distance of zero gives
     * Infinity or NaN offsets rather than an exception.
     */
    public final float leftDistance;
    public final float rightDistance;
    public final KeylineStateInfo defaultState;
    /**
     * Each array has one entry per state on its side: entry 0 stays 0 and, when there are two or
     * more states, the last entry is 1.
     */
    public final float[] leftOffsets, rightOffsets;

    public KeylineStates(KeylineStateInfo defaultState, ArrayList leftStates, ArrayList rightStates) {
        this.defaultState = defaultState;
        this.leftStates = Collections.unmodifiableList(leftStates);
        this.rightStates = Collections.unmodifiableList(rightStates);
        // Left distance uses start focal keylines and right distance uses end focal keylines, each
        // subtracted so that movement toward its own edge counts as positive.
        this.leftDistance = ((KeylineStateInfo) BuilderAppender.elementFromEnd(leftStates, 1)).startFocalKeyline().offset - defaultState.startFocalKeyline().offset;
        this.rightDistance = defaultState.endFocalKeyline().offset - ((KeylineStateInfo) BuilderAppender.elementFromEnd(rightStates, 1)).endFocalKeyline().offset;
        this.leftOffsets = computeOffsets(leftDistance, leftStates, true);
        this.rightOffsets = computeOffsets(rightDistance, rightStates, false);
    }

    /**
     * Each entry adds that step's share of the distance to the previous one. For a left list whose
     * start focal offsets are 0, 10 and 30 with distance 30, the result is [0, 0.333, 1]. The
     * right side subtracts next from previous because its keylines move the other way.
     */
    public static final float[] computeOffsets(float distance, ArrayList states, boolean isLeft) {
        int size = states.size();
        float[] offsets = new float[size];

        for (int i = 1; i < size; i++) {
            KeylineStateInfo prevState = (KeylineStateInfo) states.get(i - 1);
            KeylineStateInfo nextState = (KeylineStateInfo) states.get(i);
            float diff;
            if (isLeft) {
                diff = nextState.startFocalKeyline().offset - prevState.startFocalKeyline().offset;
            } else {
                diff = prevState.endFocalKeyline().offset - nextState.endFocalKeyline().offset;
            }

            float offsetIncrement = diff / distance;

            if (i == size - 1) {
                // The last entry is set to exactly 1 instead of summed, so float rounding cannot
                // leave the final step short of the end of the range.
                offsets[i] = 1.0F;
            } else {
                offsets[i] = offsets[i - 1] + offsetIncrement;
            }
        }

        return offsets;
    }

    /**
     * Removes the keyline at fromIndex and reinserts it at toIndex, then lays every keyline out
     * edge to edge starting at distance. Each keyline is centred in its own width, and only
     * indices startIndex to endIndex are marked focal. Anchor and cutoff are kept and both shifts
     * are reset to 0. With distance 0 and sizes 10 and 20, the locations come out as 5 and 20.
     */
    public static final KeylineStateInfo moveKeyline(KeylineStateInfo state, int fromIndex, int toIndex, float distance, int startIndex, int endIndex, int maxHeight) {
        ArrayList keylines = new ArrayList(state.keylines);

        // Move the keyline
        KeylineItem keylineToMove = (KeylineItem) keylines.remove(fromIndex);
        keylines.add(toIndex, keylineToMove);

        KeylineStateBuilder builder = new KeylineStateBuilder(state.itemSize, maxHeight);
        // position tracks the left edge of the next keyline; adding half the width gives its
        // centre.
        float position = distance;
        for (int i = 0; i < keylines.size(); i++) {
            KeylineItem keyline = (KeylineItem) keylines.get(i);
            float width = keyline.size;
            boolean isFocal = i >= startIndex && i <= endIndex;
            float currentPosition = position + (width / 2.0f);
            builder.addKeyline(currentPosition, keyline.mask, width, isFocal, keyline.anchor, keyline.cutoff, 0.0f, 0.0f);
            position += keyline.size;
        }

        return builder.build();
    }

    /**
     * Builds a state for one step toward an edge, using one of two strategies chosen by
     * LayoutUtils.modeOf(1). The first moves keylines by distance; the second shrinks non-anchor
     * keylines and packs them again.
     */
    public static final KeylineStateInfo repackKeylines(KeylineStateInfo state, float distance, int maxHeight, boolean isLeft, float defaultSize) {
        int lastFocalIndex = state.lastFocalIndex;
        int firstFocalIndex = state.firstFocalIndex;
        float totalWidth = state.itemSize;
        List stateKeylineList = state.keylines;

        if (LayoutUtils.modeOf(1) != 0) {
            // Shift every keyline except the anchor on the shifted side.
            ArrayList keylines = new ArrayList(stateKeylineList);
            KeylineStateBuilder builder = new KeylineStateBuilder(totalWidth, maxHeight);
            // Only an anchor at the outer end of the shifted side (first for left, last for right)
            // stays in place; any other anchor is moved like a normal keyline.
            int anchorKeylineIndex = isLeft ? 0 : keylines.size() - 1;
            for (int i = 0; i < keylines.size(); i++) {
                KeylineItem keyline = (KeylineItem) keylines.get(i);
                boolean isAnchor = keyline.anchor;
                if (isAnchor && i == anchorKeylineIndex) {
                    builder.addKeyline(keyline.location, keyline.mask, keyline.size, false, true, keyline.cutoff, 0.0F, 0.0F);
                } else {
                    float location = keyline.location;
                    float startShift = isLeft ? distance : 0.0F;
                    float endShift = isLeft ? 0.0F : distance;
                    boolean isFocal = i >= firstFocalIndex && i <= lastFocalIndex;
                    // Cutoff is how far the moved keyline crosses the container edge. On the left,
                    // with position 95, size 20 and maxHeight 100, it is max(0, 10 + 95 - 100) =
                    // 5. On the right it is the amount its start falls below 0.
                    float position = isLeft ? location + distance : location - distance;
                    float mask = keyline.mask;
                    float size = keyline.size;
                    builder.addKeyline(position, mask, size, isFocal, isAnchor,
                            Math.abs(isLeft ? Math.max(0.0F, size / 2.0F + position - maxHeight) : Math.min(0.0F, position - size / 2.0F)),
                            startShift, endShift);
                }
            }
            return builder.build();
        }

        // Shrink every non-anchor keyline evenly and lay them out again.
        ArrayList keylines = new ArrayList(stateKeylineList);
        KeylineStateBuilder builder = new KeylineStateBuilder(totalWidth, maxHeight);
        // Anchors are counted so the size reduction is spread only over non-anchor keylines. If
        // every keyline is an anchor the division gives Infinity, but no keyline then reads it.
        int anchorCount = 0;
        for (KeylineItem keyline : (List<KeylineItem>) stateKeylineList) {
            if (keyline.anchor) {
                anchorCount++;
            }
        }

        float sizeReduction = distance / (stateKeylineList.size() - anchorCount);
        // The left side starts packing at distance, leaving the freed space before the keylines,
        // while the right side starts at 0 so the freed space ends up after them. With distance 30
        // and three 40-wide keylines, each becomes 30: left centres 45, 75, 105; right centres 15,
        // 45, 75.
        if (!isLeft) {
            distance = 0.0F;
        }

        for (int i = 0; i < keylines.size(); i++) {
            KeylineItem keyline = (KeylineItem) keylines.get(i);
            if (keyline.anchor) {
                builder.addKeyline(keyline.location, keyline.mask, keyline.size, false, true, keyline.cutoff, 0.0F, 0.0F);
            } else {
                boolean isFocal = i >= firstFocalIndex && i <= lastFocalIndex;
                float size = keyline.size - sizeReduction;
                // The mask is recomputed because the keyline's size has changed.
                float mask = MaskCalculator.maskFor(size, totalWidth, defaultSize);
                float position = size / 2.0F + distance;
                // The distance each keyline moved is recorded as its start shift for the left side
                // or its end shift for the right side.
                float shift = Math.abs(position - keyline.location);
                builder.addKeyline(position, mask, size, isFocal, false, keyline.cutoff, isLeft ? shift : 0.0F, isLeft ? 0.0F : shift);
                distance += size;
            }
        }

        return builder.build();
    }

    /**
     * The start and end states are the outermost entries of the left and right lists, as chosen by
     * ListAccess.fromEnd.
     */
    public final KeylineStateInfo getStartState() {
        return (KeylineStateInfo) ListAccess.fromEnd(1, this.leftStates);
    }

    public final KeylineStateInfo getEndState() {
        return (KeylineStateInfo) ListAccess.fromEnd(1, this.rightStates);
    }


    /**
     * The left transition zone runs from preLeftLimit to preLeftLimit + leftDistance, and the
     * right zone runs from postRightLimit - rightDistance to postRightLimit.
     */
    public final KeylineStateInfo interpolateState(float position, float preLeftLimit, float postRightLimit) {
        float widthAfterPreLeftLimit = preLeftLimit + this.leftDistance;
        float widthBeforePostRightLimit = postRightLimit - this.rightDistance;
        float leftFocalKeylineSize = getStartState().edgeKeyline().startShift;
        float rightFocalKeylineSize = getEndState().edgeKeyline().endShift;

        // When a side's whole distance exactly equals its end state's edge shift, that zone grows
        // by the shift. The test is exact float equality.
        if (this.leftDistance == leftFocalKeylineSize) {
            widthAfterPreLeftLimit += leftFocalKeylineSize;
        }
        if (this.rightDistance == rightFocalKeylineSize) {
            widthBeforePostRightLimit -= rightFocalKeylineSize;
        }

        float fractionBetweenStates;
        float[] fractionOffsets;
        List sideStates;

        if (position < widthAfterPreLeftLimit) {
            fractionOffsets = leftOffsets;
            // mapRange is given output 1 at preLeftLimit and 0 at the zone's inner end, so
            // positions nearer the edge select later left states.
            fractionBetweenStates = Interpolation.mapRange(1.0F, 0.0F, preLeftLimit, widthAfterPreLeftLimit, position);
            sideStates = this.leftStates;
        } else {
            // Positions between the zones, including exactly at either inner boundary, get the
            // default state unchanged.
            if (!(position > widthBeforePostRightLimit)) {
                return this.defaultState;
            }
            fractionOffsets = rightOffsets;
            fractionBetweenStates = Interpolation.mapRange(0.0F, 1.0F, widthBeforePostRightLimit, postRightLimit, position);
            sideStates = this.rightStates;
        }

        int stateCount = sideStates.size();
        float offsetBeforePos = fractionOffsets[0];

        // result holds [local fraction, before index, after index]. If no offset reaches the
        // fraction, or a side has one state, it stays zero and state 0 is blended with itself.
        float[] result = {0.0F, 0.0F, 0.0F};
        for (int i = 1; i < stateCount; i++) {
            float offsetAfterPos = fractionOffsets[i];

            // With offsets [0, 0.333, 1] and a fraction of 0.5, the loop stops at i = 2, so states
            // 1 and 2 are blended by where 0.5 lies between 0.333 and 1.
            if (fractionBetweenStates <= offsetAfterPos) {
                result = new float[]{
                        Interpolation.mapRange(0.0F, 1.0F, offsetBeforePos, offsetAfterPos, fractionBetweenStates),
                        (float) (i - 1),
                        (float) i
                };
                break;
            }
            offsetBeforePos = offsetAfterPos;
        }

        KeylineStateInfo beforeState = (KeylineStateInfo) sideStates.get((int) result[1]);
        KeylineStateInfo afterState = (KeylineStateInfo) sideStates.get((int) result[2]);
        float keylineLerp = result[0];
        float beforeStateWidth = beforeState.itemSize;
        float afterStateWidth = afterState.itemSize;
        List beforeStateKeylines = beforeState.keylines;
        List afterStateKeylines = afterState.keylines;

        // Keylines are blended pairwise by index, which only makes sense when item size and
        // keyline count match.
        if (beforeStateWidth != afterStateWidth) {
            ConnectionStatusHandler.throwArgument("Keylines being linearly interpolated must have the same item size.");
            return null;
        }

        if (beforeStateKeylines.size() != afterStateKeylines.size()) {
            ConnectionStatusHandler.throwArgument("Keylines being linearly interpolated must have the same number of keylines.");
            return null;
        }

        ArrayList interpolatedKeylines = new ArrayList();
        int i = 0;

        while (i < beforeStateKeylines.size()) {
            KeylineItem beforeKeyline = (KeylineItem) beforeStateKeylines.get(i);
            KeylineItem afterKeyline = (KeylineItem) afterStateKeylines.get(i);

            // Blended keylines are never anchors, and their cutoff and shifts are reset to 0.
            interpolatedKeylines.add(
                    new KeylineItem(
                            Interpolation.lerp(beforeKeyline.offset, afterKeyline.offset, keylineLerp),
                            Interpolation.lerp(beforeKeyline.location, afterKeyline.location, keylineLerp),
                            Interpolation.lerp(beforeKeyline.mask, afterKeyline.mask, keylineLerp),
                            Interpolation.lerp(beforeKeyline.size, afterKeyline.size, keylineLerp),
                            false,
                            0.0F,
                            0.0F,
                            0.0F));
            ++i;
        }

        // Focal indices are blended to integers, while item size and container size come from the
        // before state.
        int focalStart = Interpolation.lerpInt(beforeState.firstFocalIndex, afterState.firstFocalIndex, keylineLerp);
        int focalEnd  = Interpolation.lerpInt(beforeState.lastFocalIndex, afterState.lastFocalIndex, keylineLerp);
        return new KeylineStateInfo(beforeState.itemSize, interpolatedKeylines, focalStart, focalEnd, beforeState.containerSize);
    }
}
