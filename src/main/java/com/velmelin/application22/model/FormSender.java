/*
 * Sends the named values of a form's control tree to a server, an e-mail address, a web page or
 * straight back to the screen, and starts or cancels the background fetch of form list pages.
 * sendForm picks a destination from the action parameters, and the four send methods all funnel
 * into submitForm. submitForm finds the form container by id, validates it, collects its values,
 * then either runs FormSubmitTask behind a progress dialog or calls showSendResult directly. The
 * static progressDialog is shared by every send path and cancelled by showSendResult and
 * showSendFailure. beginFileSelection must run before handleFileSelected, because it sets the
 * shared fileSelection.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.adapters.ContainerControl;
import com.velmelin.application22.controls.adapters.ControlItem;
import com.velmelin.application22.controls.adapters.ValueType;

import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormSender
{	
	/**
	 * Set by submitForm and sendFormData and cancelled by showSendResult and showSendFailure;
	 * being static, it holds only the latest dialog.
	 */
	public static ProgressDialog progressDialog = null;
	/**
	 * Holds only the most recent fetch; cancelFormFetch dereferences it, so startFormFetch has to
	 * have run first.
	 */
	static FormListFetchTask fetchTask = null;
	private static DataSource formManager;
	/**
	 * Null until beginFileSelection runs; handleFileSelected reads it and never clears it.
	 */
	private static FileSelectionState fileSelection = null;
	
	public static void sendForm(Context context, SlideMenuHost state, ActionUrl parsedURL, ControlItem sourceElement)
	{
		// Parameter 0 is the form id or template, 1 the destination, and 2 the action run after a
		// successful send.
		String formName = parsedURL.getParam(0);
		String location = parsedURL.getParam(1);
		
		String successActionURL = parsedURL.getParam(2);
		
		// mmddb and screen read the close flag from parameter 3, while email and webpage take
		// their address from 3 and the flag from 4; a missing flag means true and any value other
		// than "1" means false.
		if (location.equals("mmddb"))
		{
			send2Location(context, location, state, formName, successActionURL, parsedURL.getParam(3) != null ? parsedURL.getParam(3).equals("1") : true, sourceElement);
		}
		else if (location.equals("email"))
		{
			send2Email(context, location, state, formName, successActionURL, parsedURL.getParam(3), parsedURL.getParam(4) != null ? parsedURL.getParam(4).equals("1") : true, sourceElement);
		}
		else if (location.equals("webpage"))
		{
			send2Webpage(context, location, state, formName, successActionURL, parsedURL.getParam(3), parsedURL.getParam(4) != null ? parsedURL.getParam(4).equals("1") : true, sourceElement);
		}
		else if (location.equals("screen"))
		{
			sendForm2Screen(context, location, state, formName, successActionURL, parsedURL.getParam(3) != null ? parsedURL.getParam(3).equals("1") : true, sourceElement);
		}
		else
		{
			// An unknown destination only logs; nothing is sent and no dialog is shown.
			Log.e("Form Kit", "Trying to send form to unknown location " + location + ".");
		}
	}
	
	public static void sendForm2Screen(Context context, String location, SlideMenuHost state, String formName, String successActionURL, boolean closeOnSuccess, ControlItem sourceElement)
	{
		submitForm(context, location, state, formName, successActionURL, "", "", closeOnSuccess, sourceElement);
	}
	
	public static void send2Email(Context context, String location, SlideMenuHost state, String formName,
			String successActionURL, String emailAddress, boolean closeOnSuccess, ControlItem sourceElement)
	{
		submitForm(context, location, state, formName, successActionURL, emailAddress, "", closeOnSuccess, sourceElement);
	}
	
	public static void send2Webpage(Context context, String location, SlideMenuHost state, String formName, String successActionURL,
			String urlAddress, boolean closeOnSuccess, ControlItem sourceElement)
	{
		submitForm(context, location, state, formName, successActionURL, "", urlAddress, closeOnSuccess, sourceElement);
	}

	public static void send2Location(Context context, String location,
			SlideMenuHost state, String formName, String successActionURL,
			boolean closeOnSuccess, ControlItem sourceElement)
	{
		submitForm(context, location, state, formName, successActionURL, "", "", closeOnSuccess, sourceElement);
	}

	/**
	 * Callers pass an empty string for whichever of emailAddress and urlAddress their destination
	 * does not use.
	 */
	private static void submitForm(Context context, String location, SlideMenuHost state, String formNameOrTemplate, String successActionURL,
			String emailAddress, String urlAddress, boolean closeOnSuccess, ControlItem sourceElement)
	{
		if (state == null)
		{
			Log.e("Form Kit", "No attached stated found to send form. Stopping.");
			return;
		}

		ControlItem parentElement = state.getSlideMenuControl();
		// The lookup uses the unresolved parameter, so the form container's id must match the raw
		// name or template, not its resolved form.
		ControlItem form = findFormElement(parentElement, formNameOrTemplate);

		if (form == null)
		{
			Log.e("Form Kit", "Form " + formNameOrTemplate + " was not found in state");
			return;
		}

		String formName = formNameOrTemplate;

		// The template is resolved only when the source element sits under a data source; the
		// resolved name goes to the submit task and the log, not to the lookup.
		if (sourceElement != null)
		{
			DataSourceBaseObject sourceObject = DataSource.findDataSource(sourceElement);

			if (sourceObject != null)
			{
				formName = sourceObject.resolveTemplate(context, formNameOrTemplate);
			}
		}
		
		if (isFormValid(form))
		{
			// Insertion order keeps the values in the depth-first order in which collectFormValues
			// visits the tree.
			LinkedHashMap<String, Object> formHash = new LinkedHashMap<String, Object>();
			collectFormValues(form, formHash);
			// Cleared first so the screen path, which shows no progress dialog, does not make
			// showSendResult cancel a dialog left from an earlier send.
			progressDialog = null;
			
			if (!location.equals("screen"))
			{
				// findFormElement returns only ContainerControl nodes, so this cast holds for any
				// form found above.
				FormSubmitTask submitTask = new FormSubmitTask(context, location, formName, (ContainerControl) form, 
							formHash, successActionURL, emailAddress, urlAddress, closeOnSuccess);
				
				// Indeterminate and not cancelable by the user; it stays up until showSendResult
				// or showSendFailure cancels it.
				progressDialog = ProgressDialog.show(context, "", 
						context.getString(R.string.sending_request_please_wait), true, false);

				submitTask.execute();
			}
			else
			{
				// Screen mode sends nothing: the collected values become the form data, and there
				// is no response data.
				showSendResult(context, new JSONObject(formHash), null, closeOnSuccess, successActionURL);
			}
		}
		else
		{
			Log.d("FormKit", "Form " + formName + " has some invalid fields (incomplete inputs?)");

			// An invalid form is never sent; the user gets an alert whose OK button only closes
			// it.
			AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setTitle(R.string.something_happened);
			String okText = context.getString(R.string.invalid_form_fields);
			alert.setMessage(okText);
			alert.setButton("OK", new DismissClickListener());
			alert.show();
		}
	}

	public static void startFormFetch(DataSourceCallback control, DataSource formSource,
			DataFetchState loadState, DataSourceQuery sortOptions)
	{
		formSource.getContext();
		formManager = formSource;

		// Each call replaces fetchTask, so cancelFormFetch reaches only the latest fetch.
		fetchTask = new FormListFetchTask(control, formSource, loadState, sortOptions);
		fetchTask.execute();
	}
	
	public static void cancelFormFetch()
	{
		Log.v("Form Kit", "Cancelling form data source fetching");
		// cancel(false) does not interrupt a request already running; once the task is cancelled,
		// AsyncTask drops later publishProgress calls, so results published after this point never
		// reach onProgressUpdate.
		fetchTask.cancel(false);
	}

	/**
	 * Depth-first search for the first container whose model id matches, ignoring case. When
	 * childCache is set only the generated controls are searched, and children are used only when it is
	 * null. Non-containers never match, and null is returned if nothing matches.
	 */
	public static ControlItem findFormElement(ControlItem searchNode, String formNameOrTemplate)
	{
		ControlItem child = null;

		if (searchNode instanceof ContainerControl)
		{
			ContainerControl containerNode = (ContainerControl) searchNode;

			if ((((Container) containerNode.model).id).equalsIgnoreCase(formNameOrTemplate))
			{
				child = searchNode;
			}
			else
			{
				if (containerNode.childCache != null)
				{
					for (int i = 0; i < containerNode.childCache.size(); i++)
					{
						child = findFormElement(containerNode.childCache.get(i), formNameOrTemplate);

						if (child != null)
						{
							break;
						}
					}
				}
				else
				{
					for (int i = 0; i < containerNode.children.size(); i++)
					{
						child = findFormElement(containerNode.children.get(i), formNameOrTemplate);

						if (child != null)
						{
							break;
						}
					}
				}
			}
		}

		return child;
	}
	
	/**
	 * Depth-first search by model name, ignoring case, that can return searchNode itself or any
	 * non-container. The exception is compared only against direct children of searchNode, since
	 * each recursive call passes null, so only that one child's subtree is skipped. Returns null
	 * when nothing matches.
	 */
	public static ControlItem findElementByNameExcept(ControlItem searchNode, String elementName, ControlItem exception)
	{
		ControlItem child = null;

		if (!searchNode.model.name.equalsIgnoreCase(elementName))
		{
			if (searchNode instanceof ContainerControl)
			{
				ContainerControl containerNode = (ContainerControl) searchNode;

				if (containerNode.childCache != null)
				{
					for (int i = 0; i < containerNode.childCache.size(); i++)
					{
						if (containerNode.childCache.get(i) != exception)
						{
							child = findElementByNameExcept(containerNode.childCache.get(i), elementName, null);
							
							if (child != null)
							{
								break;
							}
						}
					}
				}
				else
				{
					for (int i = 0; i < containerNode.children.size(); i++)
					{
						if (containerNode.children.get(i) != exception)
						{
							child = findElementByNameExcept(containerNode.children.get(i), elementName, null);
							
							if (child != null)
							{
								break;
							}
						}
					}
				}
			}
		}
		else
		{
			child = searchNode;
		}

		return child;
	}
	
	// Walks up the parents, searching each one's other subtrees for the named element.
	public static ControlItem findNamedElementFollowing(ControlItem startPoint, String elementName)
	{
		ControlItem foundNode = null;
		
		if (!startPoint.model.name.equalsIgnoreCase(elementName))
		{
			ControlItem searchNode = startPoint;
			ControlItem parent = searchNode;
			
			while ((parent = parent.parent) != null)
			{
				// Passing the child just climbed from as the exception skips the subtree already
				// searched, and the start point's own descendants are never searched. Starting at
				// C under B under A, the code checks C's name, then B and B's other subtrees, then
				// A and A's other subtrees.
				foundNode = findElementByNameExcept(parent, elementName, searchNode);
				
				if (foundNode != null)
				{
					break;
				}
				
				searchNode = parent;
			}
		}
		else
		{
			foundNode = startPoint;
		}

		return foundNode;
	}

	/**
	 * A control fails when it has a non-empty name and isReady() is false; unnamed controls are
	 * not checked themselves, but their children are. Children are checked before the node, and
	 * the first failing child returns false at once.
	 */
	private static boolean isFormValid(ControlItem searchNode)
	{
		boolean found = true;

		if (searchNode instanceof ContainerControl)
		{
			ContainerControl containerNode = (ContainerControl) searchNode;

			if (containerNode.childCache != null)
			{
				for (int i = 0; i < containerNode.childCache.size(); i++)
				{
					if (!isFormValid(containerNode.childCache.get(i)))
					{
						return false;
					}
				}
			}
			else
			{
				for (int i = 0; i < containerNode.children.size(); i++)
				{
					if (!isFormValid(containerNode.children.get(i)))
					{
						return false;
					}
				}
			}
		}

		if (!searchNode.model.name.equals("") && !searchNode.isReady())
		{
			found = false;
		}

		return found;
	}
	
	/**
	 * Pre-order walk that puts every named control with a non-null value into formHash, a parent
	 * before its children. A name seen twice keeps its first position in the map but takes the
	 * later control's value.
	 */
	public static void collectFormValues(ControlItem control, LinkedHashMap<String, Object> formHash)
	{
		if (!control.model.name.equals(""))
		{
			if (control.getValue() != null)
			{
				Object value = control.getValue();
				formHash.put(control.model.name, value == null ? "" : value);
			}
		}
		
		if (control instanceof ContainerControl)
		{
			ContainerControl containerNode = (ContainerControl) control;

			if (containerNode.childCache != null)
			{
				for (int i = 0; i < containerNode.childCache.size(); i++)
				{
					collectFormValues(containerNode.childCache.get(i), formHash);
				}
			}
			else
			{
				for (int i = 0; i < containerNode.children.size(); i++)
				{
					collectFormValues(containerNode.children.get(i), formHash);
				}
			}
		}
	}

	/**
	 * Builds one DataSourceObject from the sent values and, when present, the first record of the
	 * response's items array, stores it as the pending data, then performs the success action.
	 */
	public static void saveFormDataAndNavigate(Context context, JSONObject formData, JSONObject responseData, String successActionURL)
	{
		GlobalState settings = AppUtils.getGlobalState(context);
		DataSourceObject formObject = new DataSourceObject();
		JSONObject innerRecord;

		try
		{
			Iterator<?> keys = formData.keys();

			while (keys.hasNext())
			{
				String key = (String) keys.next();
				// A JSONException here stops the copy but keeps the keys copied so far.
				formObject.fields.put(key, new DataSourceValue(formData.get(key)));
			}
		}
		catch (JSONException e)
		{
			Log.e("FormKit", "Invalid JSON content in sendForm task.");
		}
		
		if (responseData != null)
		{
			try
			{
				JSONArray jArray = responseData.getJSONArray("items");
				Iterator<?> keys;
				// Response fields are copied after the form fields, so a key present in both ends
				// up with the response value. A missing or empty items array is only logged, and
				// the form fields are still kept.
				innerRecord = jArray.getJSONObject(0);
				
				
				keys = innerRecord.keys();
	
				while (keys.hasNext())
				{
					String key = (String) keys.next();
					formObject.fields.put(key, new DataSourceValue(innerRecord.get(key)));
				}
			}
			catch (JSONException e)
			{
				Log.e("FormKit", "Invalid JSON response content in sendForm task.");
			}
			catch (Exception e)
			{
				Log.e("FormKit", "Invalid JSON response content in sendForm task.");
			}
		}

		// The pending data is stored before the action runs, and also when there is no action; a
		// null or empty URL runs nothing.
		settings.setPendingData(formObject);

		if (successActionURL != null && !successActionURL.equals(""))
		{
			settings.getSettings().performAction(context, successActionURL, null, null, null);
		}
	}
	
	/**
	 * With closeOnSuccess, saving and navigation wait until the user presses OK on the
	 * confirmation dialog; otherwise they run at once with no dialog.
	 */
	public static void showSendResult(Context context, JSONObject formData, JSONObject responseData, boolean closeOnSuccess, String successActionURL)
	{
		if (progressDialog != null)
		{
			progressDialog.cancel();
		}

		if (closeOnSuccess)
		{
			AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setTitle(R.string.information_sent);
			String okText = context.getString(R.string.data_successfully_sent);
			alert.setMessage(okText);
			alert.setButton("OK", new ResultDialogListener(context, formData, responseData, successActionURL));
			alert.show();
		}
		else
		{
			saveFormDataAndNavigate(context, formData, responseData, successActionURL);
		}
	}

	/**
	 * Cancels any progress dialog and shows an error alert whose OK button only closes it; nothing
	 * is retried.
	 */
	static void showSendFailure(Context context)
	{
		if (progressDialog != null)
		{
			progressDialog.cancel();
		}

		AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setTitle(R.string.something_happened);
		String okText = context.getString(R.string.request_could_not_be_sent);
		alert.setMessage(okText);
		alert.setButton("OK", new ErrorDismissListener());
		alert.show();
	}


	/**
	 * Sends ready-made values without searching the tree or validating them. SendFormTask later
	 * cancels the progress dialog through showSendResult or showSendFailure.
	 */
	public static void sendFormData(Activity activity, String formName, LinkedHashMap<String, Object> formValues)
	{
		SendFormTask sendFormTask = new SendFormTask(activity, formName, formValues);

		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.sending_request_please_wait), true, false);
		sendFormTask.execute();
	}

	/**
	 * Stores the action parameters and control tree for the next handleFileSelected call;
	 * parameter 1 names the form, 2 the field to bind, and 3 the preview control.
	 */
	public static void beginFileSelection(Context context, ActionUrl parsedUrl, SlideMenuHost formTree)
	{
		fileSelection = new FileSelectionState();
		fileSelection.actionParams = parsedUrl;
		fileSelection.formTree = formTree;
	}

	public static void handleFileSelected(Context context, Intent data)
	{
		if (fileSelection == null)
		{
			Log.e("FormKit", "handleFileSelected error: fileSelectionInProgress has not been set!");
		}
		else
		{
			String formName = fileSelection.actionParams.getParam(1);
			String fieldName = fileSelection.actionParams.getParam(2);
			String previewName = fileSelection.actionParams.getParam(3);

			ControlItem parentElement = fileSelection.formTree.getSlideMenuControl();
			ControlItem form = findFormElement(parentElement, formName);
			
			// A form that is not found leaves the selection unhandled, with nothing logged.
			if (form != null && form instanceof ContainerControl)
			{
				Bitmap bitmap = null;
				
				if (data == null)
				{
					Log.e("FormKit", "handleFileSelected error: returned intent is null!");
				}
				else
				{
					// A returned URI is bound by reference as a PICTURE value, and the preview
					// bitmap is decoded from openSquareUriStream with 300.
					if (data.getData() != null)
					{
						Uri uri = data.getData();
						InputStream input = BitmapLoader.openSquareUriStream(context, uri, 300);
						bitmap = BitmapLoader.decodeBitmap(input);
						((ContainerControl) form).addBinding(fieldName, ValueType.PICTURE, uri);
					}
					else
					{
						if (data.getExtras() != null)
						{
							if (data.getExtras().get("data") instanceof Bitmap)
							{
								// Without a URI, a Bitmap found in the extras under "data" is
								// bound whole as a BITMAP value, while only a copy passed through
								// bitmapToScaledStream with 300 is decoded for the preview. Extras
								// without a Bitmap leave bitmap null, so the preview stays as it
								// was.
								bitmap = (Bitmap) data.getExtras().get("data");
								InputStream input = BitmapLoader.bitmapToScaledStream(context, bitmap, 300);
								bitmap = BitmapLoader.decodeBitmap(input);
								((ContainerControl) form).addBinding(fieldName, ValueType.BITMAP, (Bitmap) data.getExtras().get("data"));
							}
						}
						else
						{
							// No URI and no extras means nothing is bound, and the preview is not
							// touched.
							Log.e("FormKit", "handleFileSelected error: Unknown returned format!");
							return;
						}
					}

					// The preview is looked up by name across the whole slide menu tree, not just
					// inside the form.
					ControlItem previewCtl = findElementByNameExcept(parentElement, previewName, null);
					
					if (previewCtl != null && bitmap != null)
					{
						previewCtl.setValue(bitmap);
					}
				}
			}
		}
	}

	public static String formatDate(Context context, Calendar time)
	{
		java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
		return dateFormat.format(time.getTime());
	}

	public static String formatTime(Context context, Calendar time)
	{
		java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
		return timeFormat.format(time.getTime());
	}
	
	
	public static String formatSpecialValue(Context context, String value)
	{
		
		try
		{
			if (value.startsWith("date://"))
			{
				// Both prefixes are seven characters long, so substring(7) leaves just the number.
				int seconds = Integer.parseInt(value.substring(7));
				Calendar date = new GregorianCalendar();
				// The long cast comes before the multiply, so 1,700,000,000 seconds gives
				// 1,700,000,000,000 ms instead of overflowing int.
				date.setTimeInMillis((long) seconds * 1000);
				value = formatDate(context, date);
			}
			else if (value.startsWith("time://"))
			{
				int seconds = Integer.parseInt(value.substring(7));
				int hour = seconds / 3600;
				int minute = (seconds - hour * 3600) / 60;
				
				Calendar time = new GregorianCalendar();
				// Starting from the epoch leaves only the hour and minute to format.
				time.setTimeInMillis(0);
				time.set(Calendar.HOUR_OF_DAY, hour);
				time.set(Calendar.MINUTE, minute);
	
				value = formatTime(context, time);
			}
			
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}

		return value;
	}

}
