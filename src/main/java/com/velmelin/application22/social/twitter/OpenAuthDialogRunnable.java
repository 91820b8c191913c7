/*
 * Carries the authorize URL from the request token task's background thread onto the UI thread,
 * where the activity opens its login dialog.
 */
package com.velmelin.application22.social.twitter;

class OpenAuthDialogRunnable implements Runnable {

    final RetrieveRequestTokenTask task;
    final String url;

    OpenAuthDialogRunnable(RetrieveRequestTokenTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        task.activity.showAuthDialog(url);
    }

}
