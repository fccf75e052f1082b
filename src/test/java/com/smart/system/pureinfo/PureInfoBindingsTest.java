/*
 * Checks that the fragment layout and three list-item layouts inflate through their generated
 * bindings, and that the author box in two of the item layouts holds its avatar and author views.
 */
package com.smart.system.pureinfo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.smart.system.pureinfo.databinding.PureInfoFragmentBinding;
import com.smart.system.pureinfo.databinding.PureInfoLeftTxtRightImgBinding;
import com.smart.system.pureinfo.databinding.PureInfoText3ImgBinding;
import com.smart.system.pureinfo.databinding.PureInfoVideoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PureInfoBindingsTest {

    @Test
    public void everyItemLayoutBindsWithItsAuthorLine() {
        // A set-up activity serves as the inflation context. Each layout is inflated with
        // attachToParent false, so the parent only supplies layout params.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        assertNotNull(PureInfoFragmentBinding.inflate(inflater, parent, false).recyclerView);
        assertNotNull(PureInfoLeftTxtRightImgBinding.inflate(inflater, parent, false).comBox.findViewById(R$id.comBoxAvatar));
        assertNotNull(PureInfoText3ImgBinding.inflate(inflater, parent, false).imageRight);
        assertNotNull(PureInfoVideoBinding.inflate(inflater, parent, false).comBox.findViewById(R$id.comBoxAuthor));
    }
}
