package unnamed;

import com.hlim.huil0505.R;

import kotlin.jvm.functions.Function2;

/** The layout of a system notice row, as the adapter's type pool asks for it (model, position). */
public class SystemNoticeTypeLayout implements Function2<Object, Integer, Integer> {
    @Override
    public Integer invoke(Object model, Integer position) {
        return R.layout.item_system_notice_message;
    }
}
