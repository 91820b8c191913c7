/*
 * Offers Facebook as a sharing option. It supplies a label and an icon, and counts itself
 * available based on the Facebook app id string resource. Sharing starts FacebookActivity with the
 * ShareData under the "shareEntity" extra key, which FacebookActivity reads back.
 */
package com.velmelin.application22.social.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.velmelin.application22.R;
import com.velmelin.application22.social.ShareData;
import com.velmelin.application22.social.SharingProvider;

public class FacebookShareProvider implements SharingProvider {
    private static Session session = null;

    private Activity activity = null;

    public FacebookShareProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        String key = activity.getString(R.string.facebook_app_id);
        // Only a null or empty app id makes the provider unavailable, and any other value counts
        // as available.
        if (key == null || key.equals("")) {
            return false;
        } else
            return true;
    }

    @Override
    public String getLabel() {
        return "Facebook";
    }

    @Override
    public int getIconResId() {
        return R.drawable.icon_facebook;
    }

    @Override
    public void share(Activity activity, ShareData shareEntity) {
        // This uses the activity passed to share, not the one given to the constructor, to launch
        // FacebookActivity.
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra("shareEntity", shareEntity);
        activity.startActivity(intent);
    }

}
