/*
 * Handles three kinds of activity results for the dynamic publish screen, chosen by mode. Mode 0
 * takes a list of picked images, mode 1 takes a picked video Uri, and any other value reads a
 * chosen topic from a returned Intent. Image and video picks replace each other in the activity's
 * shared fields selectedImages, mediaUri and content. Each pick then refreshes the media views and
 * the publish button, in that order.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.hlim.huil0505.R;
import com.dorvetor.hl.data.DynamicTopic;
import com.dorvetor.hl.databinding.ActivityDynamicPublishBinding;
import com.dorvetor.hl.ui.dynamic.DynamicPublishActivity;
import com.dorvetor.tybase.utils.AppExtKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DynamicPublishCallback implements ActivityResultCallback<Object> {
    public final int mode;
    public final DynamicPublishActivity activity;

    public DynamicPublishCallback(DynamicPublishActivity dynamicPublishActivity, int i) {
        this.mode = i;
        this.activity = dynamicPublishActivity;
    }

    @Override
    public final void onActivityResult(Object object) {
        DynamicPublishActivity dynamicPublishActivity = this.activity;
        switch (this.mode) {
            case 0:
                List list = (List) object;
                // An empty pick leaves the current selection untouched.
                if (!list.isEmpty()) {
                    // New picks are appended after the existing images and duplicates are dropped,
                    // keeping first occurrences. For example, 7 kept images plus 4 new distinct
                    // ones give 11, so only the first 9 are kept and the limit toast is shown.
                    List distinct = CollectionsKt.distinct(CollectionsKt.plus((java.util.Collection) dynamicPublishActivity.selectedImages, (Iterable) list));
                    dynamicPublishActivity.selectedImages = CollectionsKt.take(distinct, 9);
                    // Choosing images clears any video, so only one kind of media is held at a
                    // time.
                    dynamicPublishActivity.mediaUri = null;
                    dynamicPublishActivity.content = dynamicPublishActivity.getString(R.string.dynamic_media_image);
                    if (distinct.size() > 9) {
                        AppExtKt.showToast(dynamicPublishActivity.getString(R.string.dynamic_image_max_tip, 9));
                    }
                    dynamicPublishActivity.refreshMediaViews();
                    dynamicPublishActivity.updatePublishButton();
                }
                return;
            case 1:
                Uri uri = (Uri) object;
                // A null Uri changes nothing; otherwise the image list is emptied so that the
                // video replaces it.
                if (uri != null) {
                    dynamicPublishActivity.selectedImages = CollectionsKt.emptyList();
                    dynamicPublishActivity.mediaUri = uri;
                    dynamicPublishActivity.content = dynamicPublishActivity.getString(R.string.dynamic_media_video);
                    dynamicPublishActivity.refreshMediaViews();
                    dynamicPublishActivity.updatePublishButton();
                    return;
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) object;
                Intent intent = activityResult.getData();
                if (intent != null) {
                    long longExtra = intent.getLongExtra("topic_id", 0L);
                    String stringExtra = intent.getStringExtra("topic_title");
                    if (stringExtra == null) {
                        stringExtra = "";
                    }
                    // A topic is accepted only with a positive id and a non-blank title, so a
                    // missing title, which becomes empty, is rejected. The other DynamicTopic
                    // fields get fixed placeholder values.
                    if (longExtra > 0 && !StringsKt.isBlank(stringExtra)) {
                        dynamicPublishActivity.topic = new DynamicTopic(longExtra, stringExtra, 0L, "", "", 0L, 1, 0);
                        ActivityDynamicPublishBinding dynamicPublishBinding = (ActivityDynamicPublishBinding) dynamicPublishActivity.getBinding();
                        dynamicPublishBinding.tvTopicHint.setText(dynamicPublishActivity.getString(R.string.dynamic_topic_selected, stringExtra));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
