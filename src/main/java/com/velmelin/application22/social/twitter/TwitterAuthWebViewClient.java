/*
 * Watches the login WebView's page loads for the OAuth callback URL and turns it into a listener
 * call. Other URLs load normally.
 */
package com.velmelin.application22.social.twitter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TwitterAuthWebViewClient extends WebViewClient {
    /**
     * If the listener is never set, a callback redirect is still detected but reported to no one.
     */
    private TwitterAuthListener authListener = null;

    public TwitterAuthWebViewClient(Context context) {
        super();
    }

    public void setAuthListener(TwitterAuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // The started URL is trimmed and both sides are lowercased, so case differences in the
        // redirect still match the prefix.
        if (url.trim().toLowerCase().startsWith(
                "twittercb://www.anything.com".toLowerCase())) {

            Uri uri = Uri.parse(url);
            //The user has denied the app - probably - no further authorization necessary
            String denied = uri.getQueryParameter("denied");
            // Only a non-empty "denied" value counts as a refusal, so a redirect with an empty
            // denied= and oauth_verifier=abc is treated as approval.
            if (denied != null && !denied.equals("")) {
                if (authListener != null) {
                    authListener.onCancel();
                }
            } else {
                //The user is granting access and the app is now authorized
                String oauthToken = uri.getQueryParameter("oauth_token");
                String oauthVerifier = uri.getQueryParameter("oauth_verifier");
                if (authListener != null) {
                    authListener.onAuthorized(oauthToken, oauthVerifier);
                }
            }
        } else {
            // Only non-callback URLs reach the superclass, because the callback page is consumed
            // by the listener.
            super.onPageStarted(view, url, favicon);
        }
    }
}
