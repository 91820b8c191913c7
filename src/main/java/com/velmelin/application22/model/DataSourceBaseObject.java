package com.velmelin.application22.model;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  H E L P E R   C L A S S   F O R   T E X T   P A R T ( D Y N A M I C )
//
////////////////////////////////////////////////////////////////////////////////////////////////////


public class DataSourceBaseObject implements Serializable {
	
	/**
	 * When set, DataSourceObject.getList resolves its list through this findByPath path instead of
	 * the "items" field. mergeFrom copies it from the merged source, null included.
	 */
	public String referencePath = null; // Are we a "reference" to another datasource somewhere withing our list/obj tree?
	
	//=================================================================================================================
	// S U P P O R T   F O R   L I S T   I T E M S 
	//=================================================================================================================

	// We just define a default getList function here which would be overwritten by the list/obj
    public DataSourceList getList()
	{
    	// Only lists and objects override this. For other nodes resolveTemplate skips the
    	// first-list-item fallback.
    	return null;
	}
    
    //=================================================================================================================
// T E M P L A T E   P R O C E S S I N G 
//=================================================================================================================
	
	public String resolveTemplate(Context c, String template)
	{
    	// A null template gives an empty string, never null.
    	if (template == null)
    		return "";
    
		// Data source objects get the "gpslat" and "gpslong" fields added once.
		if (this instanceof DataSourceObject && !((DataSourceObject)this).locationAdded)
    	    {
    		// The location lookup runs at most once per object: locationAdded is set even when no
    		// location is found, so later calls don't retry. Coordinates are stored as Double
    		// values.
    		Location l = LocationHelper.getBestLocation(c);
    		if (l != null)
    		    {
    			((DataSourceObject)this).fields.put("gpslat", new DataSourceValue(l.getLatitude()));
    			((DataSourceObject)this).fields.put("gpslong", new DataSourceValue(l.getLongitude()));
    		    }
    		((DataSourceObject)this).locationAdded = true;
    	    }
    
    	// Create a regular expression to detect the $[] sections to fill in.
        Pattern pattern = Pattern.compile("\\$\\[([^\\]]*)\\]");
        // Each "$[path]" placeholder is one match, and group 1 is the path between the brackets.
        // The path may be empty but cannot contain ']'.
        Matcher matcher = pattern.matcher(template);
         
        StringBuffer sb = new StringBuffer(template.length());
         
        // Loop over all matches
        while (matcher.find()) 
            {
             String text = matcher.group(1);
             // The lookup order is this node, then the first item of our list, then the
             // "mergeddsl" list, then that list's first item. For example, "$[title]" on a list
             // fails here and is found on items.get(0).
             DataSourceBaseObject dso = findByPath(text, this);
             
             // An unresolved placeholder is replaced by formatSpecialValue of an empty string. It
             // is never left as literal text.
             if (dso == null)
            	 {
            	 DataSourceList dsl = getList();
            	 if (dsl != null && dsl.items.size() >0)
            		 dso = findByPath(text, dsl.items.get(0));
            	 
            	 // Might need to search the merged list
            	 if (this instanceof DataSourceObject && dso == null && ((DataSourceObject)this).fields.get("mergeddsl") != null)
            		 {
               		 // "mergeddsl" holds the list displaced or merged in by mergeFrom. It is
               		 // searched directly first, then through its first item.
               		 dso = findByPath(text,((DataSourceObject)this).fields.get("mergeddsl"));
               		 if (dso == null && ((DataSourceList)((DataSourceObject)this).fields.get("mergeddsl")).items.size() >0)
               			 dso = findByPath(text, ((DataSourceList)((DataSourceObject)this).fields.get("mergeddsl")).items.get(0));
            		 }
            	 }
             // appendReplacement has a special behaviour for backslash and dollar characters. 
             // So when they occur in replaceWith string, they are preceded by a backslash. 
             // Here we use a simple approach which considers every occurrence of replaced pattern 
             // as a literal string. The code uses Matcher.quoteReplacement()method to escape 
             // any special characters. 
             matcher.appendReplacement(sb, Matcher.quoteReplacement(FormSender.formatSpecialValue(c, dso == null ? "" : dso.toString())));
    		}

        // Closing call of method appendReplacement. It appends the remaining characters 
        // after the last match.
        matcher.appendTail(sb);
        return sb.toString();
	}

	//=================================================================================================================
	// T E M P L A T E   P R O C E S S I N G 
	//=================================================================================================================
	
	public String resolveUri(Context c, String uri)
	{
        if (uri.startsWith("ds://"))
        	uri = uri.replaceFirst("ds://", "");

        return resolveTemplate(c, uri);
	}
	
	//=================================================================================================================
	// M E R G E   S U P P O R T 
	//=================================================================================================================
	
	public DataSourceBaseObject mergeFrom(DataSourceBaseObject tmp)
	{
    	// Callers must use the returned node. Merging an object into a list returns a new object
    	// wrapping this list.
    	DataSourceBaseObject target = this;
    
    	if (tmp != null)
    	    {
    	    // Do we source a list or an object?
    		if (tmp instanceof DataSourceObject) // add object?
			    {
    			if (this instanceof DataSourceObject) // -> Obj
    				{
    				((DataSourceObject)this).fields.putAll(((DataSourceObject)tmp).fields);
    				 // The source's reference path replaces ours, even when it is null.
    				 referencePath = tmp.referencePath;
    				}		
    			else if (this instanceof DataSourceList) // -> merge obj into a list
    				{
    				// We lose the original ds -> it is now a field with the name "mergeddsl"
    				DataSourceObject tmpobj = new DataSourceObject();
    				// The list is kept under "mergeddsl" so resolveTemplate can still reach its
    				// values.
    				tmpobj.fields.put("mergeddsl", target); // We put the original list in this a field
    				target = tmpobj;
    				
    				((DataSourceObject)target).fields.putAll(((DataSourceObject)tmp).fields);
    			    target.referencePath = tmp.referencePath;
    				}
    			else
    				Log.e("MakeMeDroid","mergeFromDSBaseObject(): NOT merging into a non object/list. Doing nothing...");
			    }
    		else if (tmp instanceof DataSourceList) // add list?
			    {
       			if (this instanceof DataSourceObject) // -> merge lists in one and store in our list "mergeddsl" field.
       				{
    				DataSourceList dsl = null;
    				
    				// A later list merge replaces the stored list's items in place rather than
    				// appending. The first list merge drops all our own fields and stores the
    				// source list instance itself.
    				if (((DataSourceObject)this).fields.get("mergeddsl") != null) // We have previous lists?
    					{
     				   dsl = (DataSourceList)((DataSourceObject)this).fields.get("mergeddsl"); // Merge into this list
     				   dsl.items.clear();
     				   dsl.items.addAll(((DataSourceList)tmp).items);
    					}
    				else
    				   {
    				   ((DataSourceObject)this).fields.clear();
    				   ((DataSourceObject)this).fields.put("mergeddsl", tmp);
    				   }
       				}		
       			else if (this instanceof DataSourceList) // -> merge list in list
       				((DataSourceList)this).items.addAll(((DataSourceList)tmp).items);
       			else
       				Log.e("MakeMeDroid","mergeFromDSBaseObject(): NOT merging (2) into a non object/list. Doing nothing...");
			    }
    		else
    			Log.e("MakeMeDroid","mergeFromDSBaseObject() error: cannot merge a non DataSourceBaseObject into a DataSourceObject.");
    	    }
    
    	return target;	
	}
	
	//=================================================================================================================
	// S U P P O R T   F O R   F O R M   O B J E C T S   A N D   L I S T S 
	//=================================================================================================================
	
	public static DataSourceBaseObject findByPath(String path, DataSourceBaseObject dsbo)
	{
    	// Walk through the tree.
    	DataSourceBaseObject current = dsbo;
 
    	// Segments are split on "->". "(n)" is a 1-based list index and anything else is a field
    	// name, e.g. "items->(2)->name" means field items, its second element, then field name.
    	String[] elements = path.split("->");
    
    	for (int i=0;i<elements.length;i++)
    	    {
    		String curpath = elements[i];
    		
    		if (curpath.startsWith("(") && curpath.endsWith(")"))
    		    {
    			// "(1)" maps to items.get(0). Indices past the end, or an index on a non-list,
    			// give null.
    			int index = 0;
    			
    			try
    			    {
    				// A non-numeric index logs an error and ends the whole lookup with null.
    				index = Integer.parseInt(curpath.substring(1, curpath.length()-1));
    			    }
    			catch(NumberFormatException nfe)
    			    {
    				Log.e("MakeMeDroid", "Key " + path + " contains an invalid list index");
    				return null;
    			    }
    			
    			// Array index
    			if (current instanceof DataSourceList && index > 0 && index-1 < ((DataSourceList)current).items.size())
    				current = ((DataSourceList)current).items.get(index-1);
    			else
    				return null; // Invalid tree-structure
    		    }
    		else
    		    {
    			// Object field
    			if (current instanceof DataSourceObject)
    			    {
    				// A missing field ends the walk with null instead of continuing.
    				current = ((DataSourceObject)current).fields.get(curpath);
    				
    				if (current == null)
    					return current;	
    			    }
    			else
    				return null; // Invalid tree-structure
    		    }
    	    }	
    
   	return current;	
	}
	
	/**
	 * Base placeholder; subclasses override it to dump their content.
	 */
	public void dump()
	{
		Log.d("MakeMeDroid","xxx");
	}
}
