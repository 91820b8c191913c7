/*
 * Ok-button handler for the no-email-app dialog on the detail screen; it dismisses the dialog,
 * which cannot be cancelled any other way.
 */
package com.velmelin.application22.activities;

import android.content.DialogInterface;

class DetailDismissListener implements DialogInterface.OnClickListener{
	final DetailEmailListener parent;
		 DetailDismissListener(DetailEmailListener parent) {
	         this.parent = parent;
	     }

		@Override
		public void onClick(DialogInterface dialog, int which) {
		     dialog.dismiss();
		}
	 }
