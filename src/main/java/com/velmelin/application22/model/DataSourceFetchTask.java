/*
 * Fetches the next page of up to ten items for a DataSource off the UI thread and merges it in on
 * the UI thread. doInBackground builds the paged, sorted request and publishes found, empty or
 * error. onProgressUpdate trims the body to its JSON, hands it to
 * DataSourceLoader.parseListResponse and calls finishLoading, or shows an alert whose listener
 * calls finishLoading. The DataFetchState busy flag is cleared after every outcome.
 */
package com.velmelin.application22.model;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.velmelin.application22.R;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

// Asynchronous task that loads a page of data source items in the background.

class DataSourceFetchTask extends AsyncTask<Void, String, Void>
{
	Context context;
	String statusText = "";
	DataSource dataSource;

	// Response body.
	String responseBody;
	
	DataSourceCallback dataSourceView;
	DataFetchState dataSourceRequest;
	DataSourceQuery sortQuery;
	
	public DataSourceFetchTask(DataSourceCallback dataSourceView, DataSource dataSource, DataFetchState dataSourceRequest, DataSourceQuery sortQuery)
	{
		this.context = dataSource.getContext();
		this.dataSourceView = dataSourceView;
		this.dataSourceRequest = dataSourceRequest;
		this.dataSource = dataSource;
		this.sortQuery = sortQuery;
	}
	
	// Load the data source in the background.
	@Override
	protected Void doInBackground(Void... params)
	{
		boolean success = false;
		
		// With no network the load is treated as empty rather than failed, so no alert appears.
		if (!AppUtils.isNetworkAvailable(context))
			publishProgress("empty");
		else
		{
			String requestPath = AppUtils.normalizeUrl(dataSourceRequest.args.getParam(0));
			if (requestPath != null && !requestPath.equals(""))
			{
				int startIndex = 0;
				// The offset is the number of items already held, so pages follow on: with 20
				// items loaded the request asks for si=20&cnt=10.
				if (dataSource.getRoot() != null && dataSource.getRoot().getList() != null)
					startIndex = dataSource.getRoot().getList().items.size();
				
				// Add extra parameters, such as sorting or search text.
				String url = requestPath;
				// A path that already has a query gets & so the paging parameters join it instead
				// of starting a second query.
				if (url.contains("?"))
					url += "&";
				else
					url += "?";
				url += "si=" + startIndex;
				url += "&cnt=10";
				url += "&s=" + URLEncoder.encode(sortQuery.searchText);
				url += "&sort=" + URLEncoder.encode(sortQuery.category);
				// Ascending sends sortdir=0; every other sort order sends 1.
				url += "&sortdir=" + (sortQuery.sortOrder == SortOrder.SORT_ASCENDING ? "0" : "1");	
				url += "&deviceID=" + AppUtils.getDeviceId(context);
				
				// Fetch the URL.
				System.out.println("Requesting JSON, si=" + startIndex);
				ByteArrayOutputStream output = AppUtils.fetchUrl(url);
				if (output != null)
				{
					responseBody = output.toString();
					if (responseBody != null)
					{
						publishProgress("found");
						success = true;
					}
				}
				
				if (!success)
					publishProgress("error");
			}
			else
				publishProgress("empty");		
		}

		return null;
	}
	
	// Load the response into a data source object.
	@Override
	protected void onProgressUpdate(String... params)
	{
		String replyText = params[0];
		boolean success = false;
		if (replyText.equals("found"))
		{
			int jsonParenIndex = responseBody.indexOf("{");
			int jsonArrayIndex = responseBody.indexOf("[");
			if (jsonParenIndex != -1 || jsonArrayIndex != -1)
			{
				// Whichever of { or [ comes first starts the JSON, dropping any text before it.
				// For a body like ok[{...}] the [ at index 2 wins, so parseListResponse sees an
				// array. If neither character appears, success stays false and the error alert is
				// shown.
				if (jsonParenIndex != -1 && (jsonArrayIndex == -1 || jsonParenIndex < jsonArrayIndex))
					responseBody = responseBody.substring(jsonParenIndex);
				else
					responseBody = responseBody.substring(jsonArrayIndex);
				
				// Update the data source with the JSON response.
				DataSourceLoader.parseListResponse(dataSource, responseBody);
				success = true;

				// If a reference path is given, set it.
				if (dataSource.root != null && dataSourceRequest.args.getParam(1) != null && !dataSourceRequest.args.getParam(1).trim().equals(""))
					dataSource.root.referencePath = dataSourceRequest.args.getParam(1).trim();
				
				dataSource.finishLoading();
			}
		}
		else if (replyText.equals("empty"))
		{
			success = true;
			dataSource.finishLoading();
		}
		
		if (!success)
		{
			// Showing the alert throws BadTokenException when the context's window is no longer
			// valid; that case is ignored.
			try
			{
				AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle(R.string.something_happened);
				alert.setMessage(context.getString(R.string.request_could_not_be_sent));
				alert.setButton("OK", new DataSourceErrorClickListener(this));
				alert.show();
			}
			catch (WindowManager.BadTokenException tokenException)
			{
				// Do nothing if the token was bad.
			}
		}
		
		// Cleared after every outcome, including errors, once the results have been handled.
		dataSourceRequest.busy = false;
	}
}
