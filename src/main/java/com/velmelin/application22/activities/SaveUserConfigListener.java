/*
 * Saves the messaging identity when clicked. The pseudo typed into the form and the activity's
 * avatarId are written to the app's shared preferences, then the configuration activity closes.
 */
package com.velmelin.application22.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.velmelin.application22.R;
import com.velmelin.application22.model.AppUtils;

class SaveUserConfigListener implements View.OnClickListener {

    final ContactUserConfigActivity activity;

    SaveUserConfigListener(ContactUserConfigActivity userConfigActivity) {
        activity = userConfigActivity;
    }

    @Override
    public void onClick(View v) {
        EditText pseudo = (EditText) activity.findViewById(R.id.inputpseudo);

        SharedPreferences settings = activity.getSharedPreferences(
                AppUtils.getPrefsName(activity), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("messagingPseudo", pseudo.getText().toString());
        editor.putInt("messagingAvatar", activity.avatarId);
        // commit writes synchronously, so the messagingPseudo and messagingAvatar keys are stored
        // before finish and are read back by SendMessageTask on its next send.
        editor.commit();

        activity.finish();
    }
}
