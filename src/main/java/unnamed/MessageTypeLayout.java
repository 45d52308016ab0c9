package unnamed;

import com.hlim.huil0505.R;

import kotlin.jvm.functions.Function2;

/** The layout of a chat message row, as the adapter's type pool asks for it (model, position). */
public class MessageTypeLayout implements Function2<Object, Integer, Integer> {
    @Override
    public Integer invoke(Object model, Integer position) {
        return R.layout.item_social_chat_message;
    }
}
