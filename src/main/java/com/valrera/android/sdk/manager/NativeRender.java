/*
 * Renders one native ad into a single inflated layout that is kept and reused across ads.
 * createView inflates the layout once and detaches it from any old parent. renderAdView then
 * clears every field and either fills only the media area for express ads, or fills the title,
 * description, button, icon, choice logo, media or main image and source label. While rendering it
 * rebuilds the list of views meant to receive clicks, which getClickView hands out, so that list
 * only means something after renderAdView has run.
 */
package com.valrera.android.sdk.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.valrera.android.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    /**
     * Rebuilt on each renderAdView call; getClickView returns this same object, not a copy.
     */
    List<View> mClickView = new ArrayList<>();
    Context mContext;
    /**
     * Inflated on the first createView call and returned again by every later one.
     */
    View mDevelopView;

    int mNetworkType;
    public NativeRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.drxf_native_ad_item, null);

        }
        this.mNetworkType = networkType;
        // A view that still has a parent cannot be added to another container, so the reused view
        // is taken out of its previous one before it is returned.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        // Cleared first because the view is reused; otherwise views from the previous ad would
        // stay in the click list.
        mClickView.clear();

        TextView contentTitle = view.findViewById(R.id.native_ad_title);
        TextView contentDesc = view.findViewById(R.id.native_ad_desc);
        TextView installBtn = view.findViewById(R.id.native_ad_install_btn);
        TextView from = view.findViewById(R.id.native_ad_from);

        FrameLayout mainImageContainer = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout iconContainer = view.findViewById(R.id.native_ad_image);
        ATNativeImageView logoView = view.findViewById(R.id.native_ad_logo);

        // Every text, both containers and the logo are reset, so nothing from the previously
        // rendered ad remains when the new ad lacks a field.
        contentTitle.setText("");
        contentDesc.setText("");
        installBtn.setText("");
        from.setText("");
        contentTitle.setText("");
        mainImageContainer.removeAllViews();
        iconContainer.removeAllViews();
        logoView.setImageDrawable(null);
        // Requested before the branch because both paths use it; the width passed is the
        // container's current width, which is 0 if it has not been laid out yet.
        View mediaView = ad.getAdMediaView(mainImageContainer, mainImageContainer.getWidth());
        // Express ads bring their own complete view, so the layout's text, button, logo and icon
        // widgets are hidden and nothing is added to the click list, which stays empty; the source
        // label keeps its old visibility but was emptied above.
        if (ad.isNativeExpress()) {
            contentTitle.setVisibility(View.GONE);
            contentDesc.setVisibility(View.GONE);
            installBtn.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
            iconContainer.setVisibility(View.GONE);
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            mainImageContainer.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return;
        }
        // Visibility is set back explicitly because a previous express ad may have hidden these
        // views.
        contentTitle.setVisibility(View.VISIBLE);
        contentDesc.setVisibility(View.VISIBLE);
        installBtn.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);
        iconContainer.setVisibility(View.VISIBLE);

        // A ready icon view from the ad is used as it is; otherwise a new image view loads the
        // icon URL and is registered as clickable.
        View iconView = ad.getAdIconView();
        ATNativeImageView iconImg = new ATNativeImageView(mContext);
        if (iconView == null) {
            iconContainer.addView(iconImg);
            iconImg.setImage(ad.getIconImageUrl());
            mClickView.add(iconImg);
        } else {
            iconContainer.addView(iconView);
        }

        if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
            logoView.setImage(ad.getAdChoiceIconUrl());
        }

        // A media view, when given, fills the width with wrapped height; without one, a main image
        // loaded from its URL fills the whole container and becomes clickable.
        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            mainImageContainer.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            ATNativeImageView mainImageView = new ATNativeImageView(mContext);
            mainImageView.setImage(ad.getMainImageUrl());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mainImageView.setLayoutParams(layoutParams);
            mainImageContainer.addView(mainImageView, layoutParams);
            mClickView.add(mainImageView);
        }

        contentTitle.setText(ad.getTitle());
        contentDesc.setText(ad.getDescriptionText());
        installBtn.setText(ad.getCallToActionText());

        // The source label is shown only when the ad gives a non-empty value, and is hidden
        // otherwise.
        if (!TextUtils.isEmpty(ad.getAdFrom())) {
            from.setText(ad.getAdFrom() != null ? ad.getAdFrom() : "");
            from.setVisibility(View.VISIBLE);
        } else {
            from.setVisibility(View.GONE);
        }

        // Title, description and button are clickable for every non-express ad and are added after
        // the optional icon and main image.
        mClickView.add(contentTitle);
        mClickView.add(contentDesc);
        mClickView.add(installBtn);
    }

    /**
     * Returns the live list built by the last renderAdView call.
     */
    public List<View> getClickView() {
        return mClickView;
    }
}
