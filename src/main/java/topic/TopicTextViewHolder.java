/*
 * Binds a topic news item into a text row. The constructor styles the title and summary once from
 * the config, and setComBox attaches an optional combo box and turns its close button into a
 * "mis_like" event. Each bind fills the text and passes the item to the combo box, which is
 * released when the row is recycled. A row without a combo box skips those steps.
 */
package topic;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.smart.system.infostream.databinding.SmartInfoTopicItemTextBinding;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.ui.combox.ComBoxBaseView;

import adconfig.AdConfigBuilder;
import recycler.BaseViewHolder;

/**
 * A topic's news row: title, summary and its combo box, whose dislike reaches the list as a
 * "mis_like" event of the item.
 */
public class TopicTextViewHolder extends BaseViewHolder<Object> {
    private final Context context;
    private final SmartInfoTopicItemTextBinding binding;
    private final AdConfigBuilder config;
    private ComBoxBaseView comBox;

    public TopicTextViewHolder(Context context, SmartInfoTopicItemTextBinding binding, MultiChannel multiChannel, AdConfigBuilder config) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.config = config;
        // A size of 0 or less keeps the layout's size. The title color is always set, while the
        // summary's color is left as the layout has it.
        if (config.getTitleTextSize() > 0) {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getTitleTextSize());
        }
        binding.tvTitle.setTextColor(config.getTitleTextColor());
        if (config.getDescTextSize() > 0) {
            binding.tvSummary.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getDescTextSize());
        }
    }

    public TopicTextViewHolder setComBox(ComBoxBaseView comBox) {
        this.comBox = comBox;
        // Call this before binding, since onBindViewHolder feeds the combo box only once one is
        // set.
        comBox.inflateView(context, binding.comBox, config);
        comBox.setEventListener((event, data) -> {
            if ("click_btn_close".equals(event)) {
                // getItem is read at click time, so the event carries the item currently bound,
                // not the one bound when setComBox ran.
                notifyCustomEvent("mis_like", itemView, getItem(), null);
            }
        });
        return this;
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
        super.onBindViewHolder(data, position);
        InfoStreamNewsBean news = (InfoStreamNewsBean) data;
        binding.tvTitle.setText(news.getTitle());
        // The summary line shows the item's source and is hidden when that source is null or
        // empty.
        binding.tvSummary.setText(news.getSource());
        binding.tvSummary.setVisibility(TextUtils.isEmpty(news.getSource()) ? View.GONE : View.VISIBLE);
        if (comBox != null) {
            comBox.bindData(news, position);
        }
    }

    @Override
    public void onViewRecycled() {
        if (comBox != null) {
            // Frees the combo box's resources when the row is recycled, and only if one was
            // attached.
            comBox.release();
        }
    }
}
