package com.velmelin.application22.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateParser 
{

    private static final String[] DAY_NAMES = 
        { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

    private static final String[] MONTH_NAMES = 
        { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
          "Oct", "Nov", "Dec" };
 
    
    /**
     * ISO 8601 is tried first. On any failure the string is parsed as space-separated fields
     * chosen by field count. The result is null if both fail.
     */
    public static Date parseRssDate(String pubDate) 
    {
        Date result = null;
        
        try
            {
	    	result = parseIso8601(pubDate);
            } 
        catch (Exception e2)
        	{
            try 
                {
                String tzstr = "";
         
                // The split is on single spaces, so a doubled space adds an empty field and
                // changes the count.
                String[] vals = pubDate.split("[ ]");
         
                // Positions of the fields within vals
                int dayPos = 1;
                int monthPos;
                int yearPos;
                int timePos;
                boolean numericMonth;
                
                // Four fields carry no zone, so tzstr stays empty and buildDate uses plain GMT.
                if ( vals.length == 4 ) // yyyy MM dd HH:mm[:ss] without timezone
                	{
                	timePos = 3;
                	yearPos = 0;
                	monthPos = 1;
                	numericMonth = true;
                	dayPos = 2;
               	}
                else if ( vals.length == 5 ){
                    // 10 Mar 03 01:17:02 GMT
                    // 0  1   2  3        4
                    tzstr = vals[4];
                    timePos = 3;
                    yearPos = 2;
                    monthPos = 1;
                    numericMonth = false;
                    dayPos = 0;
                }
                else if ( vals.length == 6 ){
                    // Fri, 21 Nov 1997 09:55:06 CST
                    // 0    1  2   3    4        5           
                    tzstr = vals[5];
                    // With six fields the day position stays at its default of 1.
                    timePos = 4;
                    yearPos = 3;
                    numericMonth = false;
                    monthPos = 2;
                }
                else 
                    {
                    // Counts below 4 or above 6 throw here; the catch below turns that into null.
                    if ( vals.length < 4 || vals.length > 6 ) 
                        throw new Exception("Invalid date format: "+pubDate);
                    
                    yearPos = 5;
                    monthPos = 1;
                    timePos = 3;
                    dayPos = 2;
                    numericMonth = false;
                	}
                
                int day = Integer.parseInt(vals[dayPos]);
                int month;
                
                // A numeric month of 1-12 becomes Calendar's 0-based month.
                if ( numericMonth )
                    month = Integer.parseInt(vals[monthPos]) - 1;
                else
                    {
                    String[] monthnames = new String[]{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
                    String monthstr = vals[monthPos];
                    // Month names match case-sensitively. An unknown name leaves month 0, January.
                    month = 0;
                    for ( int i = 0; i < 12; i++ ){
                        if ( monthstr.equals(monthnames[i]) ){
                            month = i;
                        }
                    }
                    }
                
                int year = Integer.parseInt(vals[yearPos]);
                if ( year < 100 ) year += 2000; // two-digit years are taken as 20xx
                
                String[] time = vals[timePos].split(":");
                // Seconds are optional; "09:55" gives 0 seconds.
                result = buildDate( day, month, year, Integer.parseInt(time[0]), Integer.parseInt(time[1]), time.length > 2 ? Integer.parseInt(time[2]) : 0, tzstr );
                }
       	    catch (Exception e)
                {
       		// Parse errors are logged to stderr and the method returns null instead of throwing.
       		System.err.println("parseRssDate error while converting date string to object: "+pubDate+","+e.toString());
       		result = null;
       	    	}
       	    catch (Throwable e)
                {
       		System.err.println("parseRssDate error while converting date string to object: "+pubDate+","+e.toString());
       		result = null;
       	    	}
        	}
        
        return result;
    }
    
    /**
     * Helper function to create a date
     *
     * @param day
     * @param month
     * @param year
     * @param hour
     * @param minutes
     * @param seconds
     * @param timezone
     * @return Date
     */
    public static java.util.Date buildDate( int day, int month, int year, int hour, int minutes, int seconds, String timezone ) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // The zone ID is "GMT" plus the suffix. "" or "+0100" form valid IDs, while a name like
        // "CST" is unknown to TimeZone and falls back to GMT.
        cal.setTimeZone( java.util.TimeZone.getTimeZone("GMT"+timezone) );
        
        cal.set( java.util.Calendar.DATE, day );
        cal.set( java.util.Calendar.MONTH, month );
        cal.set( java.util.Calendar.YEAR, year );
        cal.set( java.util.Calendar.HOUR_OF_DAY, hour );
        cal.set( java.util.Calendar.MINUTE, minutes );
        cal.set( java.util.Calendar.SECOND, seconds );
        cal.set( java.util.Calendar.MILLISECOND, 0 );
        
        return cal.getTime();
    }
    
    /**
     * Parses ISO8601 dates with optional fractional seconds. Handles ISO8601 dates in the format:
     * yyyy-MM-dd'T'HH:mm:ssZ <br/>
     * yyyy-MM-dd'T'HH:mm:ss.SSSZ <br/>
     * yyyy-MM-dd'T'HH:mm:ss.S'Z' <br/>
     * yyyy-MM-dd'T'HH:mm:ss.SSS'Z' <br/>
     * 
     * Also handles dates that have the : separator in the zone offset. (This is
     * incorrect ISO8601.)
     * 
     * @param dateString
     * @return Date parsed
     * @throws ParseException
     */
    public static Date parseIso8601( String dateString)
            throws ParseException {
        final String Z = "Z";
        final String ZERO_TIME_Z = "'T'HH:mm:ss'Z'";
        final String ZERO_MILLI_TIME_Z = "'T'HH:mm:ss.SSS'Z'";

        final String LONG_TIME_TIMEZONE = "'T'HH:mm:ssZ";
        final String LONG_MILLI_TIME_TIMEZONE = "'T'HH:mm:ss.SSSZ";
        SimpleDateFormat iso8601Format;
        Date date = new Date();
        // The fraction is read as milliseconds, so it is cut or padded to three digits: ".45" gives ".450".
        dateString = dateString.replaceFirst("(\\.\\d+)", "$100").replaceFirst("\\.(\\d{3})\\d*", ".$1");

        // If the date string is ending with Z, assume the dateString is in UTC
        // time
        if (dateString.endsWith(Z)) {
            try {
                iso8601Format = new SimpleDateFormat("yyyy-MM-dd" + ZERO_TIME_Z);
                iso8601Format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                date = iso8601Format.parse(dateString);
            }

            catch (ParseException pe) {
                // The S count matches the fraction width, e.g. ".450Z" gives "ss.SSS'Z'".
                iso8601Format = new SimpleDateFormat("yyyy-MM-dd"
                        + ZERO_MILLI_TIME_Z.replace("SSS", fractionalZeros(dateString)));
                iso8601Format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
 
                iso8601Format.setLenient(true);
                date = iso8601Format.parse(dateString);
            }
        }

        else {
            // Remove the timezone ":" separator
            int timeZoneColon = dateString.lastIndexOf(':');
            // Getting the string before the column i.e 2017-03-07T15:46:41+00:00 to 2017-03-07 15:46:41 
            String beforeColumn = dateString.substring(0, timeZoneColon);
           // Corresponds to the +00:00 
            String afterColumn = dateString.substring(timeZoneColon + 1);
            // Join them to get the right format i.e: from 2017-03-07T15:46:41+00:00 to 2017-03-07T15:46:41+0000
            dateString = beforeColumn+afterColumn;
            
            // If the string has no colon in its zone, the last time colon is removed instead. This
            // parse then fails and parseRssDate falls back.
            try {
                iso8601Format = new SimpleDateFormat("yyyy-MM-dd"
                        + LONG_TIME_TIMEZONE);
                date = iso8601Format.parse(dateString);
            }

            catch (ParseException pe) {
                // Same width matching as for Z, e.g. ".123+0000" gives "ss.SSSZ".
                iso8601Format = new SimpleDateFormat("yyyy-MM-dd"
                        + LONG_MILLI_TIME_TIMEZONE.replace("SSS", fractionalZeros(dateString)));
                iso8601Format.setLenient(true);
                date = iso8601Format.parse(dateString);
            }
        }

        return date;
    }

    /**
     * Returns one "S" pattern letter for every character of the fractional
     * seconds field, for later insertion into the parse pattern.
     * 
     * Examples: .00Z -> SS, .S000Z -> SSSS
     * 
     * @param dateString
     * @return String of S's equaling the length of the fractional field.
     */
    public static String fractionalZeros(String dateString) {
        // begin is the index after the first '.'. With no '.' it is 0.
        int begin = dateString.indexOf(".") + 1;
        // Search the end of the fraction only after the fraction itself, not in the date part
        int end = dateString.indexOf("+", begin);

        // '-' is only searched when no '+' follows, which covers negative zone offsets.
        if (end == -1)
            end = dateString.indexOf("-", begin);

        if (end == -1)
            end = dateString.indexOf("Z", begin);

        String zeros = "";

        // If no terminator is found, end stays -1 and no S letters are returned. For
        // "2017-03-07T15:46:41.123+0000", begin is 20 and end is 23, giving "SSS".
        for (int idx = begin; idx < end; idx++) {
            zeros += "S";
        }

        return zeros;
    }
}
