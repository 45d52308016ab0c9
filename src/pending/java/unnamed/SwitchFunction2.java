/*
 * Packs many two-argument functions into one class and picks the body by the kind fixed at
 * construction. Kind 0 forwards to ChatViewModel, kinds 1 and 5 fold coroutine context elements,
 * and kind 4 compares strings. Kinds 2, 3 and 6 to 8 forward to library helpers. Kinds 9 to 28,
 * plus every other value, pass a SaverScope and a typed text value to a Compose saver helper.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.UrlAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;

import com.dorvetor.hl.viewmodel.ChatViewModel;

import java.util.List;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.flow.internal.SafeCollector;

public final class SwitchFunction2 implements BinaryFunction {
    /**
     * Selects the branch in invoke. It never changes after construction, so each instance always
     * runs the same function.
     */
    public final int kind;

    public SwitchFunction2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // obj is the Boolean flag and obj2 the String; the order is swapped when calling
                // onDeleteFriendSuccess.
                boolean flag = ((Boolean) obj).booleanValue();
                return ChatViewModel.onDeleteFriendSuccess((String) obj2, flag);
            }
            case 1: {
                String acc = (String) obj;
                ContextElement element = (ContextElement) obj2;
                // Null checks: a null accumulator or element throws NullPointerException.
                acc.getClass();
                element.getClass();
                // Joins elements with a comma. Starting from an empty string, element A gives "A",
                // and folding B next gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 2: {
                return ConcurrentWeakMap.a(obj, obj2);
            }
            case 3: {
                return ConcurrentWeakMap.b(obj, obj2);
            }
            case 4: {
                // Orders strings naturally, except that "#" sorts after everything else. For
                // example, ("#", "B") gives 1 and ("B", "#") gives -1, while equal strings,
                // including "#" with "#", give 0.
                String a = (String) obj;
                String b = (String) obj2;
                if (ObjectChecks.areEqual(a, b)) {
                    return Integer.valueOf(0);
                } else if (ObjectChecks.areEqual(a, "#")) {
                    return Integer.valueOf(1);
                } else if (ObjectChecks.areEqual(b, "#")) {
                    return Integer.valueOf(-1);
                } else {
                    b.getClass();
                    return Integer.valueOf(a.compareTo(b));
                }
            }
            case 5: {
                // Folds element into ctx. Any earlier element with the same key is removed, and
                // the element stored under ChatUtils.MODE_BASIC, if present, is moved so it stays
                // outermost.
                CoroutineCtx ctx = (CoroutineCtx) obj;
                ContextElement element = (ContextElement) obj2;
                CoroutineCtx emptyCtx = EmptyContext.INSTANCE;
                ctx.getClass();
                element.getClass();
                CoroutineCtx left = ctx.minusKey(element.getKey());
                // If nothing is left after removing the key, element alone is the result, with no
                // wrapper.
                if (left == emptyCtx) {
                    return element;
                }
                ChatUtils key = ChatUtils.MODE_BASIC;
                // Example: ctx holds A and J under that key, and the element is E. left holds A
                // and J, J is found, leftMinus holds A, and the result is ((A, E), J).
                JobElement job = (JobElement) left.get(key);
                if (job == null) {
                    return new CombinedContext2(left, element);
                } else {
                    CoroutineCtx leftMinus = left.minusKey(key);
                    if (leftMinus == emptyCtx) {
                        // Only J remained, so the pair is the element, then J.
                        return new CombinedContext2(element, job);
                    } else {
                        CombinedContext2 inner = new CombinedContext2(leftMinus, element);
                        return new CombinedContext2(inner, job);
                    }
                }
            }
            case 6: {
                Boolean b = (Boolean) obj;
                ContextElement element = (ContextElement) obj2;
                // Cases 6 to 8 only cast and forward; the result comes entirely from the called
                // helper.
                return CoroutineContextKt.c(b, element);
            }
            case 7: {
                CoroutineCtx ctx = (CoroutineCtx) obj;
                ContextElement element = (ContextElement) obj2;
                return CoroutineContextKt.b(ctx, element);
            }
            case 8: {
                Integer accum = (Integer) obj;
                ContextElement element = (ContextElement) obj2;
                return SafeCollector.a(accum, element);
            }
            case 9: {
                // Cases 9 to 28 and the default cast obj to SaverScope and obj2 to the type named
                // in the case, so a value of another type throws ClassCastException. The result is
                // whatever the helper returns.
                SaverScope scope = (SaverScope) obj;
                return SaverKt.a(scope, obj2);
            }
            case 10: {
                SaverScope scope = (SaverScope) obj;
                AnnotatedString input = (AnnotatedString) obj2;
                return SaversKt.l(scope, input);
            }
            case 11: {
                SaverScope scope = (SaverScope) obj;
                TextDecoration value = (TextDecoration) obj2;
                return SaversKt.p(scope, value);
            }
            case 12: {
                SaverScope scope = (SaverScope) obj;
                TextGeometricTransform transform = (TextGeometricTransform) obj2;
                return SaversKt.Q(scope, transform);
            }
            case 13: {
                SaverScope scope = (SaverScope) obj;
                TextIndent indent = (TextIndent) obj2;
                return SaversKt.J(scope, indent);
            }
            case 14: {
                SaverScope scope = (SaverScope) obj;
                FontWeight weight = (FontWeight) obj2;
                return SaversKt.g(scope, weight);
            }
            case 15: {
                SaverScope scope = (SaverScope) obj;
                LinkAnnotation.Url url = (LinkAnnotation.Url) obj2;
                return SaversKt.A(scope, url);
            }
            case 16: {
                SaverScope scope = (SaverScope) obj;
                BaselineShift right = (BaselineShift) obj2;
                return SaversKt.B(scope, right);
            }
            case 17: {
                SaverScope scope = (SaverScope) obj;
                List list = (List) obj2;
                return SaversKt.c(scope, list);
            }
            case 18: {
                SaverScope scope = (SaverScope) obj;
                TextRange range = (TextRange) obj2;
                return SaversKt.E(scope, range);
            }
            case 19: {
                SaverScope scope = (SaverScope) obj;
                Shadow right = (Shadow) obj2;
                return SaversKt.k(scope, right);
            }
            case 20: {
                SaverScope scope = (SaverScope) obj;
                TextUnit right = (TextUnit) obj2;
                return SaversKt.b(scope, right);
            }
            case 21: {
                SaverScope scope = (SaverScope) obj;
                Offset right = (Offset) obj2;
                return SaversKt.j(scope, right);
            }
            case 22: {
                SaverScope scope = (SaverScope) obj;
                LocaleList locales = (LocaleList) obj2;
                return SaversKt.O(scope, locales);
            }
            case 23: {
                SaverScope scope = (SaverScope) obj;
                Locale locale = (Locale) obj2;
                return SaversKt.a(scope, locale);
            }
            case 24: {
                SaverScope scope = (SaverScope) obj;
                LineHeightStyle style = (LineHeightStyle) obj2;
                return SaversKt.w(scope, style);
            }
            case 25: {
                SaverScope scope = (SaverScope) obj;
                AnnotatedString.Range range = (AnnotatedString.Range) obj2;
                return SaversKt.u(scope, range);
            }
            case 26: {
                SaverScope scope = (SaverScope) obj;
                LinkAnnotation.Clickable clickable = (LinkAnnotation.Clickable) obj2;
                return SaversKt.P(scope, clickable);
            }
            case 27: {
                SaverScope scope = (SaverScope) obj;
                VerbatimTtsAnnotation tts = (VerbatimTtsAnnotation) obj2;
                return SaversKt.D(scope, tts);
            }
            case 28: {
                SaverScope scope = (SaverScope) obj;
                UrlAnnotation url = (UrlAnnotation) obj2;
                return SaversKt.e(scope, url);
            }
            // The default covers 29 and every other unlisted kind, negatives included, and treats
            // obj2 as a ParagraphStyle.
            default: {
                SaverScope scope = (SaverScope) obj;
                ParagraphStyle style = (ParagraphStyle) obj2;
                return SaversKt.n(scope, style);
            }
        }
    }
}
