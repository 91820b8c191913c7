/*
 * Turns JSON response text into the DataSource tree of DataSourceList, DataSourceObject and
 * DataSourceValue nodes, and starts the background fetch that supplies that text. loadDataSource
 * records the source in a static field and runs a DataSourceFetchTask, whose UI-thread step calls
 * parseListResponse. That method either builds the root from scratch or adds a later page to the
 * existing root list. parseJsonObject and parseJsonArray call each other recursively to mirror
 * nested JSON.
 */
package com.velmelin.application22.model;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses JSON responses into the DataSource data model.

public class DataSourceLoader
{
	private static DataSource dataSource;
	public static ProgressDialog progressDialog = null;
	/**
	 * Holds the most recently started fetch task; each loadDataSource call replaces it.
	 */
	static DataSourceFetchTask loadTask = null;
	
	private static FileSelectionState cachedSource = null;
	
	public static void loadDataSource(DataSourceCallback dataSourceView, DataSource dataSource, DataFetchState dataSourceRequest, DataSourceQuery sortQuery)
	{
		dataSource.getContext();
		
		// Load the data set.
		DataSourceLoader.dataSource = dataSource;
		loadTask = new DataSourceFetchTask(dataSourceView, dataSource, dataSourceRequest, sortQuery);
		loadTask.execute();
	}
	
	// Parse a JSON object response.
	public static void parseJsonObject(JSONObject jsonObject, DataSourceObject objectValue)
	{
		try
		{
			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext())
			{
			    String key = (String) keys.next();
			    Object subObject = jsonObject.get(key);

			    // JSON null fields are stored as an empty-string value, so a null field reads as
			    // "" rather than being dropped.
			    if (jsonObject.isNull(key))
			    	subObject = "";
			    
			    // Arrays become DataSourceList, objects become DataSourceObject, and any other
			    // value such as a string, number or boolean is wrapped in DataSourceValue under
			    // the same key.
			    if (subObject instanceof JSONArray)
			    {
			    	DataSourceList listValue = new DataSourceList();
			    	parseJsonArray((JSONArray)subObject, listValue);
			    	objectValue.fields.put(key, listValue);
			    }
			    else if (subObject instanceof JSONObject)
			    {
			    	DataSourceObject childClonedObject = new DataSourceObject();
			    	parseJsonObject((JSONObject)subObject, childClonedObject);
			    	objectValue.fields.put(key, childClonedObject);
			    }
			    else if (subObject instanceof Object)
			    {
			    	DataSourceValue property = new DataSourceValue(subObject);
			    	objectValue.fields.put(key, property);
			    }
			    else
			    	System.out.println("TMP DEBUG unhandled JSON key " + key + " type " + subObject.getClass());
			}
		}
		catch (JSONException e)
		{
			// On a JSONException the fields parsed so far are kept and the rest are skipped.
			e.printStackTrace();
		}
	}
	
	// Parse a JSON array response.
	public static void parseJsonArray(JSONArray jsonArray, DataSourceList listValue)
	{
        try
        {
        	// Items are appended in array order, so list positions match the JSON indices; unlike
        	// object fields, null entries are not converted to empty strings.
        	for (int i = 0; i < jsonArray.length(); i++)
        	{
        		Object subObject =  jsonArray.get(i);
        		if (subObject instanceof JSONArray)
        		{
        			DataSourceList childListValue = new DataSourceList();
        			parseJsonArray((JSONArray)subObject, childListValue);
        			listValue.items.add(childListValue);
        		}
        		else if (subObject instanceof JSONObject)
        		{
        			DataSourceObject objectValue = new DataSourceObject();
        			parseJsonObject((JSONObject)subObject, objectValue);
        			listValue.items.add(objectValue);
        		}
        		else if (subObject instanceof Object)
        		{
        			DataSourceValue developerValue = new DataSourceValue(subObject);
        			listValue.items.add(developerValue);
        		}
        		else
        			System.out.println("TMP DEBUG unhandled JSON array entry " + subObject + " type " + subObject.getClass());
        	}
        }
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	// Merge the parsed JSON response with the data source.
	public static void parseListResponse(DataSource dataSource, String responseString)
	{
		try
		{
			// The caller has already trimmed the text to start at { or [, so the first character
			// picks the branch.
			if (responseString.startsWith("["))
			{
				JSONArray responseJsonArray = new JSONArray(responseString);
				// For array responses, the total item count is always the number of items in the array.
				dataSource.totalCount = responseJsonArray.length();
				
				// If the data source is empty, then just load the items.
				if (dataSource.root == null)
				{
					dataSource.root = new DataSourceList();
					parseJsonArray(responseJsonArray, (DataSourceList) dataSource.root);
				}
				else
				{
					// Otherwise, load to a separate object, get its list, and append the items to the existing list.
					DataSourceList inList = new DataSourceList();
					// A later page is parsed into a separate list that carries the root's
					// referencePath, and its items are appended to the root list. For example, a
					// root of 10 items plus a page of 10 gives 20, which the next fetch uses as
					// its offset.
					inList.referencePath = dataSource.root.referencePath;
					parseJsonArray(responseJsonArray, inList);
					DataSourceList list = inList.getList();
					dataSource.root.getList().items.addAll(list.items);
				}
			}
			else
			{
				// Object responses carry the total in totalItems; when that key is absent,
				// totalCount becomes 0 rather than keeping an earlier value.
				JSONObject responseJsonObject = new JSONObject(responseString);
				// See if the object has a totalItems field.
				if (responseJsonObject.has("totalItems"))
					dataSource.totalCount = responseJsonObject.getInt("totalItems");
				else
					dataSource.totalCount = 0;
				if (dataSource.root == null)
				{
					dataSource.root = new DataSourceObject();
					parseJsonObject(responseJsonObject, (DataSourceObject) dataSource.root);
				}
				else
				{
					// Otherwise, load to a separate object, get its list, and append the items to the existing list.
					DataSourceObject inObject = new DataSourceObject();
					// For an object page, getList picks the list inside the parsed object, and
					// mergeFrom combines it into the root list instead of a plain append.
					inObject.referencePath = dataSource.root.referencePath;
					parseJsonObject(responseJsonObject, inObject);
					DataSourceList inList = inObject.getList();
					dataSource.root.getList().mergeFrom(inList);
				}
			}
		}
		catch (JSONException e)
		{
			// Malformed text at the top level is logged, and the data source is left as it was,
			// because the parse throws before any field is set.
			Log.e("AppForge", "Invalid JSON content in parseDataSourceListResponse()");
			e.printStackTrace();
		}
	}
}
