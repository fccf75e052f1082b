/*
 * Builds the view of a self-rendered ad. createAdView makes an ImgTxtAdView, whose constructor
 * inflates the layout into itself, and then binds the ad item and the style config to it.
 */
package nativead;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.infostream.databinding.SmartInfoNativeAdImgTxt3Binding;
import com.smart.system.infostream.entity.AdItemEntity;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;

import adconfig.AdConfigBuilder;

/** Makes the view of a self-rendered ad: its title over its picture (smart_info_native_ad_img_txt_3). */
public class NativeAdViewFactory {

    public AbsNativeAdView createAdView(Context context, AdItemEntity item, AdConfigBuilder config) {
        AbsNativeAdView view = new ImgTxtAdView(context);
        // bind relies on the binding that the constructor sets, so it can only run after
        // construction.
        view.bind(item, config);
        return view;
    }

    static class ImgTxtAdView extends AbsNativeAdView {
        private final SmartInfoNativeAdImgTxt3Binding binding;

        ImgTxtAdView(Context context) {
            super(context);
            // Passing true attaches the inflated layout to this view as its child straight away.
            binding = SmartInfoNativeAdImgTxt3Binding.inflate(LayoutInflater.from(context), this, true);
        }

        @Override
        public void bind(AdItemEntity item, AdConfigBuilder config) {
            AdBaseData data = item.getAdData();
            binding.tvTitle.setText(data.getTitle());
            // A size of 0 or less keeps the layout's own title size. The color, by contrast, is
            // always applied.
            if (config.getTitleTextSize() > 0) {
                binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getTitleTextSize());
            }
            binding.tvTitle.setTextColor(config.getTitleTextColor());
            // The config's single padding value is used on all four sides.
            binding.adView.setPadding(config.getPadding(), config.getPadding(), config.getPadding(), config.getPadding());
            // Gives the ad data the container it is shown in.
            data.setParentContainer(binding.nativeAdContainer);
        }
    }
}
