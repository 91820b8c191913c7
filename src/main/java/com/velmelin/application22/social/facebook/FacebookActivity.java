/*
 * Hosts a Facebook share dialog for one share request. It reads the ShareData that the launching
 * intent carries under "shareEntity" and builds a share dialog from it, which the Facebook app
 * then presents. UiLifecycleHelper is created in onCreate, and each lifecycle callback is
 * forwarded to it so it can track the pending dialog call. The dialog's result arrives in
 * onActivityResult, where FacebookShareCallback finishes the activity. If the Facebook app cannot
 * present the dialog, the activity finishes at once.
 */
package com.velmelin.application22.social.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.velmelin.application22.social.ShareData;

public class FacebookActivity extends Activity {

    private UiLifecycleHelper uiLifecycleHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // FacebookShareProvider.share puts the ShareData under this key, and the cast relies on
        // that.
        ShareData shareData = (ShareData) getIntent().getExtras().get("shareEntity");

        // The helper gets a null status callback, so only the dialog callback passed in
        // onActivityResult reacts to outcomes.
        uiLifecycleHelper = new UiLifecycleHelper(this, null);
        uiLifecycleHelper.onCreate(savedInstanceState);

        // check that the Facebook app can present the share dialog.
        if (!FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            Log.e("MMDSCL", "There is no Facebook App to share content");
            finish();
            return;
        }

        // The link is the share body, and the description joins subject and note with " - ", so
        // subject "Title" and note "Note" give "Title - Note".
        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
                .setLink(shareData.body)
                .setDescription(shareData.subject + " - " + shareData.note)
                .build();

        // Presenting hands off to the Facebook app, and tracking the returned call lets the helper
        // match the later result in onActivityResult.
        uiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiLifecycleHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        uiLifecycleHelper.onSaveInstanceState(outstate);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiLifecycleHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new callback is made per result, and it finishes this activity on both completion and
        // error.
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data,
                new FacebookShareCallback(this));
    }
}
