/*
 * Ok-button handler for the no-email-app dialog shown from a contact row; dismissing here is the
 * only way to close that dialog.
 */
package com.velmelin.application22.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	final ContactEmailClickListener parent;
		 DismissDialogListener(ContactEmailClickListener parent) {
	         this.parent = parent;
	     }

		@Override
		public void onClick(DialogInterface dialog, int which) {
		     dialog.dismiss();
		}
	 }
