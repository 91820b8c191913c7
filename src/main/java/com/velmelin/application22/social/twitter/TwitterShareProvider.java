/*
 * Offers Twitter as a sharing option. It supplies a label and an icon, and counts itself available
 * only when both the Twitter key and secret string resources are non-empty. Sharing starts
 * TwitterActivity with the ShareData under the "shareEntity" extra key.
 */
package com.velmelin.application22.social.twitter;

import android.app.Activity;
import android.content.Intent;

import com.velmelin.application22.R;
import com.velmelin.application22.social.ShareData;
import com.velmelin.application22.social.SharingProvider;

public class TwitterShareProvider implements SharingProvider {

    private Activity activity = null;

    public TwitterShareProvider(Activity a) {
        activity = a;
    }

    @Override
    public boolean isAvailable() {
        String key = activity.getString(R.string.twitter_key);
        String secret = activity.getString(R.string.twitter_secret);
        // Both values are required because RequestTokenTask and TwitterUtil build the OAuth
        // consumer from exactly this key and secret.
        if (key == null || key.equals("") || secret == null || secret.equals("")) {
            return false;
        } else
            return true;
    }

    @Override
    public String getLabel() {
        return "Twitter";
    }

    @Override
    public int getIconResId() {
        return R.drawable.icon_twitter;
    }

    @Override
    public void share(Activity activity, ShareData shareEntity) {
        // This uses the activity passed to share, not the one given to the constructor, to launch
        // TwitterActivity.
        Intent intent = new Intent(activity, TwitterActivity.class);
        intent.putExtra("shareEntity", shareEntity);
        activity.startActivity(intent);
    }

}
