/*
 * Fetches one page of list rows for a named form from the configured servers on a background
 * thread, then hands the result to a DataSource on the UI thread. doInBackground builds a listform
 * request from the load arguments, the number of items already loaded, and the query's search,
 * sort and filters. It tries servers in order and reports "found", "empty" or "error" through
 * publishProgress. onProgressUpdate then parses the body into the data source, ends loading, or
 * shows an error dialog whose button ends loading. In every case it clears the load state's busy
 * flag.
 */
package com.velmelin.application22.model;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.velmelin.application22.R;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

class FormListFetchTask extends AsyncTask<Void, String, Void>
{
	String responseBody;
	DataSourceCallback formSource;
	Context context;
	DataSource formManager;
	DataFetchState loadState;
	DataSourceQuery sortOptions;

	public FormListFetchTask(DataSourceCallback control, DataSource formSource,
			DataFetchState loadState, DataSourceQuery sortOptions)
	{
		this.context = formSource.getContext();
		this.formSource = control;
		this.loadState = loadState;
		this.formManager = formSource;
		this.sortOptions = sortOptions;
	}

	@Override
	protected Void doInBackground(Void... arg0)
	{
		boolean success = false;
		// Parameter 0 of the load arguments names the form whose list is requested.
		String formName = loadState.args.getParam(0);
		GlobalState state = AppUtils.getGlobalState(context);
	
		if (AppUtils.isNetworkAvailable(context))
		{
			for (int i = 0; i < state.getContentRoot().servers.size(); i++)
			{
				String baseUrl = state.getContentRoot().servers.get(i).baseUrl;
				String account = context.getString(R.string.account);
				String appKey = context.getString(R.string.app_key);
				String url = baseUrl + "/remoting/listform.php";
				url += "?account=" + account;
				url += "&appkey=" + appKey;
				url += "&formname=" + URLEncoder.encode(formName);
				
				// si is the count of items already in the data source, or 0 when it has no root or
				// list, so with 20 items loaded the request carries si=20 and cnt=10.
				int suggestedIndex = formManager.getRoot() == null || formManager.getRoot().getList() == null ? 0 : 
					formManager.getRoot().getList().items.size();
				
				url += "&si=" + suggestedIndex;
				url += "&cnt=10";
				url += "&s=" + URLEncoder.encode(sortOptions.searchText);
				url += "&sort=" + URLEncoder.encode(sortOptions.category);
				// Ascending sends sortdir=0; any other order sends 1.
				url += "&sortdir=" + (sortOptions.sortOrder == SortOrder.SORT_ASCENDING ? 0 : 1);
				url += "&fcount=" + sortOptions.filters.size();

				// Filter n adds an fNc name and fNv value pair, so two filters give f0c, f0v, f1c,
				// f1v after fcount=2.
				for (int n = 0; n < sortOptions.filters.size(); n++)
				{
					url += "&f" + n + "c=" + URLEncoder.encode(sortOptions.filters.get(n).name);
					url += "&f" + n + "v=" + URLEncoder.encode(sortOptions.filters.get(n).value);
				}
				
				System.out.println("Requesting form, si=" + suggestedIndex);
				ByteArrayOutputStream baos = AppUtils.postRequest(url);
	
				if (baos != null)
				{
					responseBody = baos.toString();
	
					if (responseBody.startsWith("success"))
					{
						success = true;
						publishProgress("found");
					}
	
					// The first server that returns a body ends the loop whether or not it starts
					// with success; only a null response moves on to the next server.
					break;
				}
			}
		}
		else
		{
			// Without a network no request is sent, and loading ends with no error dialog.
			publishProgress("empty");
			return null;
		}

		if (!success)
		{
			publishProgress("error");
		}

		return null;
	}

	protected void onProgressUpdate(String... progress)
	{
		String mode = progress[0];
		
		if (mode.equals("found"))
		{
			// Only the body after the literal success prefix is parsed.
			String body = responseBody.substring("success".length());
			DataSourceLoader.parseListResponse(formManager, body);
			formManager.finishLoading();
		}
		else if (mode.equals("empty"))
		{
			formManager.finishLoading();
		}
		else // No server gave a successful response
		{
			AlertDialog alert = new AlertDialog.Builder(context).create();
			alert.setTitle(R.string.something_happened);
			String okText = context.getString(R.string.request_could_not_be_sent);
			alert.setMessage(okText);
			alert.setButton("OK", new FetchErrorListener(this));
			alert.show();
		}
		
		// Runs after every mode, so the load state is freed even while the error dialog is still
		// open.
		loadState.busy = false;
	}
}
