/*
 * Posts the tweet off the UI thread, then hides the progress and shows the sent dialog. If
 * anything throws, it shows the error dialog instead.
 */
package com.velmelin.application22.social.twitter;

class PostTweetThread extends Thread {

    final TwitterActivity activity;

    PostTweetThread(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The tweet is the subject and the body joined by one space, so subject "Hi" and body
            // "there" give "Hi there".
            String message = activity.shareEntity.subject + " " + activity.shareEntity.body;
            TwitterUtil.postStatus(activity, activity.preferences, message);
            activity.hideProgress();
            activity.showTweetSentDialog();
        } catch (Exception exception) {
            exception.printStackTrace();
            activity.showErrorDialog(exception.getMessage());
        }
    }

}
