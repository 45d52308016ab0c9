/*
 * Static wrappers, mostly one line each, around platform and library calls. They open an image
 * asset through a content resolver, create a render node and a name transliterator, position a
 * node, save styleable attribute data for a CoordinatorLayout, and turn off force dark on a dialog
 * layout. None of the methods keeps state.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.hlim.huil0505.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;

import java.io.FileNotFoundException;

public abstract class ViewUtils {
    public static AssetFileDescriptor openAssetFile(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        // Requests any image MIME type from the provider. Passing null as the cancellation signal
        // means the open cannot be cancelled. A FileNotFoundException propagates when the provider
        // cannot supply the stream.
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static RenderNode createOverscrollNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static Transliterator createNameTransliterator() {
        // Applies a chained transform: Han characters are romanized with name readings, the result
        // is reduced to ASCII, and then everything is uppercased.
        return Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Upper");
    }

    public static void doNothing() {
    }

    public static void setNodePosition(RenderNode node, int width, int height) {
        // The node's left and top are fixed at 0, so width and height become its right and bottom
        // edges.
        node.setPosition(0, 0, width, height);
    }

    public static void saveDefaultStyleable(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // Passes 0 as defStyleAttr together with a fixed default style resource. saveStyleable
        // below does the reverse: it uses the caller's defStyleAttr and no default style resource.
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    public static void saveStyleable(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray, int i) {
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, i, 0);
    }

    public static void disableForceDark(DialogXBaseRelativeLayout dialogXBaseRelativeLayout) {
        dialogXBaseRelativeLayout.setForceDarkAllowed(false);
    }
}
