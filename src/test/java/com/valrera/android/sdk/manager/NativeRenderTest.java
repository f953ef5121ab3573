package com.valrera.android.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.valrera.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad SDK's part: it asks the renderer for its view, then hands it an ad to render. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeRenderTest {

    @Test
    public void adTextsLandInTheSharedView() {
        Context context = RuntimeEnvironment.getApplication();
        NativeRender render = new NativeRender(context);
        View view = render.createView(context, 1);
        // Only the three texts are overridden, and every other getter keeps CustomNativeAd's
        // default.
        render.renderAdView(view, new CustomNativeAd() {
            @Override
            public String getTitle() {
                return "Spring Quiz";
            }

            @Override
            public String getDescriptionText() {
                return "Answer and win";
            }

            @Override
            public String getCallToActionText() {
                return "Install";
            }
        });

        assertEquals("Spring Quiz", ((TextView) view.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Answer and win", ((TextView) view.findViewById(R.id.native_ad_desc)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(R.id.native_ad_install_btn)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_from).getVisibility());
        // without a media view the main image is placed and made clickable with the three texts
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.native_ad_content_image_area)).getChildCount());
        assertEquals(5, render.getClickView().size());

        // the next ad reuses the view, taken out of its old container
        FrameLayout container = new FrameLayout(context);
        // The view gets a parent here to show that the next createView detaches it.
        container.addView(view);
        assertSame(view, render.createView(context, 1));
        // A view that still had a parent would make the next addView throw IllegalStateException.
        assertEquals(null, view.getParent());
    }
}
