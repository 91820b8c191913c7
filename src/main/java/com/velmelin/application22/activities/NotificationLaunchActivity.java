/*
 * Handles a launch from a notification, reading the "actionurl", "title" and "text" extras. When
 * title and text are both non-empty, they are shown in a dialog whose OK button passes the URL to
 * NotificationOpenListener. Otherwise the action runs at once.
 */
package com.velmelin.application22.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.GlobalState;

public class NotificationLaunchActivity extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        
        final String openURL = getIntent().getStringExtra("actionurl");
        final String title = getIntent().getStringExtra("title");
        final String message = getIntent().getStringExtra("text");

        // A null or empty title or text skips the dialog. For example, title "News" with empty
        // text opens the action directly.
        if (title != null && message != null && !title.equals("") && !message.equals(""))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new NotificationOpenListener(this, openURL));
            AlertDialog alert = builder.create();
            alert.show();
        }
        else
        {
            openAction(openURL);
        }

    }


    /**
     * Hands the URL to the settings' performAction with no further arguments, then finishes this
     * activity.
     */
    final void openAction(String openURL)
    {
        GlobalState appState = AppUtils.getGlobalState(this);

        appState.getSettings().performAction(this, openURL, null, null, null);

        this.finish();
    }

}
