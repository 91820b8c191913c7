/*
 * Reports the login page's outcome: the token and verifier on approval, or a cancel.
 */
package com.velmelin.application22.social.twitter;

public interface TwitterAuthListener {
    void onAuthorized(String oauthToken, String oauthVerifier);

    void onCancel();
}
