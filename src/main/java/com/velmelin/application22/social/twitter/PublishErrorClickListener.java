package com.velmelin.application22.social.twitter;

import android.content.DialogInterface;

class PublishErrorClickListener implements DialogInterface.OnClickListener {

    final PublishErrorDialog dialog;

    PublishErrorClickListener(PublishErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // this.dialog is the PublishErrorDialog runnable, not the clicked DialogInterface.
        this.dialog.activity.finishFlow();
    }
}
