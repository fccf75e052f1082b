package embed;

import android.view.View;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.infostream.entity.AdItemEntity;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;

/** An ad to embed in a web article: a self-rendered ad with its view, or the SDK's own view. */
public class EmbedAdItem {
    private final AdItemEntity item;
    private final View view;

    /**
     * Self-rendered: the entity and the view that shows it.
     */
    public EmbedAdItem(AdItemEntity item, AbsNativeAdView view) {
        this.item = item;
        this.view = view;
    }

    public EmbedAdItem(AdBaseView view) {
        // An SDK-rendered ad has no entity, so item stays null for it.
        this.item = null;
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
