/*
 * Downloads a newer app definition from the first configured server and installs it, and also
 * pulls app info, push news and a promotion counter. downloadConfig stores the server's config in
 * a temp folder, parses it and lists in resourcesToFetch the overlays newer than the running
 * content or absent locally; fetchResource downloads each listed entry into that folder;
 * activateConfiguration copies the config and those files into the app folder and deletes the temp
 * folder. These steps must run in that order, as the later two read resourcesToFetch and the
 * staged files. start hands the manager to an UpdateTask.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.velmelin.application22.R;
import com.velmelin.application22.activities.PromoteAboutActivity;
import com.velmelin.application22.editor.AppState;
import com.velmelin.application22.editor.InfoParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

/**
 * Fetches remote configuration.
 *
 */
public class UpdateManager {
    
	public long lastCheckTime;
	/** When the definition that the server offers was made, in seconds. */
	public long lastUpdateDate;
	public int downloadCount;
	
	GlobalState state;
	Activity activity;
	String account;
	String appKey;
	String appId;
	String signature;
	/**
	 * Definition parsed by the last downloadConfig; its overlays feed resourcesToFetch.
	 */
	private Book config;
	
	/**
	 * Entries chosen by downloadConfig; null until that call creates the list, which fetchResource
	 * and activateConfiguration index into.
	 */
	public ArrayList<ResourceEntry> resourcesToFetch;
	/**
	 * Staging folder base/appKey/temp/, shared by the download and activation steps and removed
	 * once activation succeeds.
	 */
	String tempDir;
	File tempDirFile;
	
	boolean running = false;	
    /**
     * Held so cancel can stop the task; null until start is called.
     */
    private UpdateTask fetchTask = null;
	
	boolean activated = false;
	

    /**
     * Initializes the Update Manager.
     * @param activity The hosting activity.
     */    
    public UpdateManager(Activity activity) {
        
        // Identifiers are read once from string resources; account and app key go out with every
        // request built in this class.
        state = AppUtils.getGlobalState(activity);
        this.activity = activity;
        this.account = activity.getString(R.string.account);
        this.appKey = activity.getString(R.string.app_key);
        this.appId = activity.getString(R.string.appid);
        this.signature = activity.getString(R.string.signature);
        this.tempDir = AppUtils.getBaseDirectory() + File.separator + appKey + File.separator + "temp" + File.separator;
        tempDirFile = new File(tempDir);
    }
    
    
    /**
     * Starts the update task.
     */
    public void start() {
        running = true;
        fetchTask = new UpdateTask(this);
        fetchTask.execute();
        
    }

    /**
     * Cancels the update task.
     */
    public void cancel() {
    	// cancel(true) may interrupt the running task; calling cancel before start does nothing.
    	if (fetchTask!= null) fetchTask.cancel(true);
        
    }
	
	/**
	 * Fetches app info from getinfos.php, parses it into the global config, marks that config
	 * loaded and stores the values other parts read later. On a failed fetch it returns early and
	 * nothing is marked or saved.
	 */
	void fetchRemoteInfo(String scriptsBaseUrl) {
            // Retrieve basic information about the application
            String infoSourceUrlString = scriptsBaseUrl + "/remoting/getinfos.php";
            infoSourceUrlString += "?account=" + this.account;
            infoSourceUrlString += "&appkey=" + this.appKey;
            infoSourceUrlString += "&appid=" + appId;
            infoSourceUrlString += "&did=" + AppUtils.getDeviceId(this.activity);
            // Sends the device's language code, e.g. "en".
            infoSourceUrlString += "&lang=" + Locale.getDefault().getLanguage();
            
            ByteArrayOutputStream outputStream = AppUtils.fetchUrl(infoSourceUrlString);
            if (outputStream == null) {
                Log.e("App Forge", "Failed to fetch remote information.");
                return;
            }
            
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            new InfoParser(this.state.getConfig()).parse(inputStream);
            
            this.state.getConfig().setLoaded(true);
            
            // Save server URL
            ServerSettings.setServerUrl(this.activity, this.state.getConfig().serverUrl);
            // The refresh interval becomes the delay between push checks; ServerSettings falls
            // back to 15 * 60 when none is stored.
            ServerSettings.setPushCheckDelay(this.activity, this.state.getConfig().refreshInterval);
            // An empty pushSound leaves the stored notification sound untouched; otherwise the
            // name is prefixed with the app folder path.
            if (!this.state.getConfig().pushSound.equals(""))
                SoundPlayer.setPushNotificationSound(this.activity, AppUtils.getAppDir(this.activity.getString(R.string.app_key)) + this.state.getConfig().pushSound);
            // Save the ads' settings
            AdManager.setShowBannerAds(this.activity, this.state.getConfig().autoStart);
            // Together with the line above, ad settings map autoStart to banner display, feedUrl
            // to the banner user id and tabletLayout to MMD ads.
            AdManager.setBannerAdUserId(this.activity, this.state.getConfig().feedUrl);
            AdManager.setShowMMDAds(this.activity, this.state.getConfig().tabletLayout);
	}	
	
	/**
	 * Fetch push news 
	 */
	public void fetchPushNews(String scriptsBaseUrl) {
        // Retrieve push news
        String infoSourceUrlString = scriptsBaseUrl + "/remoting/getpushnews.php";
        infoSourceUrlString += "?account=" + this.account;
        infoSourceUrlString += "&appkey=" + this.appKey;
        infoSourceUrlString += "&did=" + AppUtils.getDeviceId(this.activity);
        Log.v("App Forge", "Checking daily news...");
        ByteArrayOutputStream outputStream = AppUtils.fetchUrl(infoSourceUrlString);
        if (outputStream == null) {
            Log.e("App Forge", "Failed to retrieve push news data.");
            return;
        }
        
        // The raw reply text goes to PushNewsHandler; a failed fetch only logs and returns.
        PushNewsHandler.handle(outputStream.toString(), this.activity);
	}
	
	/**
     * Decides whether to show the promotion screen.
     */
    public void showPromotion() {
        if (!this.state.getConfig().promotionEnabled) {
            return;
        }
        String deviceId = AppUtils.getDeviceId(activity);
        if (deviceId.equals("emulator")) {
            // Never shown on the emulator
            return;
        }
        
        SharedPreferences prefs = activity.getSharedPreferences(AppUtils.getPrefsName(activity), Context.MODE_PRIVATE);
		// The stored counter counts down one per call and the screen shows once it reaches zero,
		// after which it restarts at promotionShowInterval. With an interval of 3 and nothing
		// stored, calls read 3, 2, 1 and 0, so the screen appears on the fourth call and every
		// fourth after; an interval of 0 shows it every time.
		int dontShowCount = prefs.getInt("paydontshowncount", this.state.getConfig().promotionShowInterval);
		if (dontShowCount <= 0) {
            Log.v("App Forge", "Showing promotion screen");
			Intent intent = new Intent(activity, PromoteAboutActivity.class);
			activity.startActivity(intent);
		}
		if (dontShowCount <= 0) {
			dontShowCount = this.state.getConfig().promotionShowInterval;
		}
		else {
			dontShowCount--;
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("paydontshowncount", dontShowCount);
		// commit writes synchronously, so the counter is stored before the method returns.
		editor.commit();
	}


	/**
	 * Fetch the new config file
	 *
	 **/
	public boolean downloadConfig() {
		
        // Returns true only when the config was fetched, saved and parsed.
        boolean result = false;
        
        // Create local folders
        new File(AppUtils.getAppDir(appKey)).mkdirs();
        // Both the app folder and the staging folder must exist before files are written into
        // them.
        tempDirFile.mkdirs();

        // Retrieve basic information about the application
        String scriptsBaseUrl = state.getContentRoot().servers.get(0).baseUrl;
        // Uses the first server's base URL, so at least one server must be configured.
        String infoSourceUrlString = scriptsBaseUrl + "/getupdate.php";
        infoSourceUrlString += "?account=" + this.account;
        infoSourceUrlString += "&appkey=" + this.appKey;
        infoSourceUrlString += "&appsignature=" + this.signature;
        infoSourceUrlString += "&did=" + AppUtils.getDeviceId(activity);
        
        // The class's own fetchUrl returns null for a non-200 status or a network error.
        ByteArrayOutputStream outputStream = fetchUrl(infoSourceUrlString);
        if (outputStream == null) {
            System.err.println("Failed to retrieve file.");
            return false;
        }
        
        try {
          // The raw reply is kept on disk because activateConfiguration copies this exact file
          // into place.
          String updateConfigFileName = tempDir + File.separator + "MyeAppConfig.xml";
          FileOutputStream fos = new FileOutputStream(updateConfigFileName);
          try {
              fos.write(outputStream.toByteArray());
          } finally {
              fos.close();
          }
          
          
          //parse new config
          FileInputStream updateFile = new FileInputStream(updateConfigFileName);
          AppState configparser = new AppState(updateFile);
          config = configparser.read();

          //check what files need to be updated
          resourcesToFetch = new ArrayList<ResourceEntry>();         
                
          String tempFile;
          Book globalConfig = state.getContentRoot();
          for (int i = 0; i < config.overlays.size(); i++) {
                tempFile = AppUtils.getAppDir(appKey) + File.separator +  config.overlays.get(i).name;
                // An overlay is fetched if it is newer than the running content or missing
                // locally; with running timestamp 100, an overlay at 120 is fetched, one at 90
                // only if its file is absent.
                if (config.overlays.get(i).timestamp > globalConfig.timestamp || (!new File(tempFile).exists())) {
                    //Then we need to get that file
                    System.out.println("Resource " + config.overlays.get(i).name + " needs to be retrieved");
                    resourcesToFetch.add(config.overlays.get(i));
                }
          }
          result = true;

        } catch (FileNotFoundException fe) {
            // On any failure the reply body is printed and false is returned; resourcesToFetch may
            // already hold a partial list.
            System.err.println(fe);
            System.out.println(outputStream.toString());
        } catch (IOException ie)  {
            System.err.println(ie);
            System.out.println(outputStream.toString());
        } catch (Exception e) {
            System.err.println(e);
            System.out.println(outputStream.toString());
        }        
        
        return result;        
    }
    
	/**
	 * Downloads entry number file of resourcesToFetch into the staging folder, using the
	 * getupdate.php query plus its name, and returns true once the file is written.
	 */
	public boolean fetchResource(int file) {
        boolean result = false;
	    
        String filename = resourcesToFetch.get(file).name;
        System.out.println("Fetching resource " + filename);
        
        // Retrieve basic information about the application
        String scriptsBaseUrl = state.getContentRoot().servers.get(0).baseUrl;
        String infoSourceUrlString = scriptsBaseUrl + "/getupdate.php";
        infoSourceUrlString += "?account=" + this.account;
        infoSourceUrlString += "&appkey=" + this.appKey;
        infoSourceUrlString += "&appsignature=" + this.signature;
        infoSourceUrlString += "&did=" + AppUtils.getDeviceId(activity);
        infoSourceUrlString += "&f=" + filename;
        
        ByteArrayOutputStream outputStream = fetchUrl(infoSourceUrlString);

    
        if (outputStream == null) {
            System.err.println("Failed to retrieve file.");
        } else {                    
            try {
                String tempFile = tempDir + File.separator + filename;
                // Names that resolve outside the staging folder, such as "../x", are refused
                // before anything is written.
                if (!isInsideDir(tempDir, tempFile)) {
                    System.err.println("Invalid resource name: " + filename);
                    return false;
                }
                //Create necessary directories
                File f = new File(tempFile);
                // Creating parent folders lets names with subfolders, such as "img/a.png", be
                // stored.
                f.getParentFile().mkdirs();

                FileOutputStream fos = new FileOutputStream(tempFile);
                try {
                    fos.write(outputStream.toByteArray());
                } finally {
                    fos.close();
                }

                result =  true;
            } catch (FileNotFoundException fe) {
                System.err.println(fe);
            } catch (IOException ie)  {
                System.err.println(ie);
            } catch (Exception e) {
                System.err.println(e);
            }
            
        }        
        
        return result;		
	}
	
	/**
	 * Copies the staged config to the live config path, then each fetched resource into the app
	 * folder, and deletes the staging folder only after all copies succeed. Any failed check or
	 * copy returns false at once, leaving files already copied in place and the staging folder
	 * kept.
	 */
	public boolean activateConfiguration() {
	    System.out.println("Activating new configuration...");
	    
	    try {
    	    File src = new File(tempDir + File.separator + "MyeAppConfig.xml");
    	    File dst = new File(AppUtils.getConfigPath(appKey));
    	    if (!AppUtils.copyFile(src, dst)) {
    	        System.out.println("Error during configuration activation.");
    	        return false;
    	    }
    	    
    	    for (int i=0; i<resourcesToFetch.size(); i++){
                // Each name is checked against both folders, so neither the read nor the write
                // leaves its folder.
                if (!isInsideDir(tempDir, tempDir + File.separator + resourcesToFetch.get(i).name)
                        || !isInsideDir(AppUtils.getAppDir(appKey), AppUtils.getAppDir(appKey) + File.separator + resourcesToFetch.get(i).name)) {
                    System.out.println("Invalid resource name: " + resourcesToFetch.get(i).name);
                    System.out.println("Error during configuration activation.");
                    return false;
                }
                System.out.println("Copying resource " + tempDir + File.separator + resourcesToFetch.get(i).name + " to " + AppUtils.getAppDir(appKey) + File.separator + resourcesToFetch.get(i).name);
                src = new File(tempDir + File.separator + resourcesToFetch.get(i).name);
                dst = new File(AppUtils.getAppDir(appKey) + File.separator + resourcesToFetch.get(i).name);
                if (!AppUtils.copyFile(src, dst)) {
                    System.out.println("Error during configuration activation.");
                    return false;
                }
            }
    	    
    	    // Remove temp folder.
    	    AppUtils.deleteRecursive(tempDirFile);
	    } catch (Exception e) {
	        System.err.println(e);
	        System.out.println("Error during configuration activation.");
            return false;
	    }
	    
	    System.out.println("New configuration is ready to use.");
	    return true;
	}
	
	
	/**
	 * Returns whether the update task is still running
	 */
	boolean isRunning() {
	    // Reports the flag set by start.
	    return this.running;
	}

	/**
	 * Returns whether the specified path lies within the specified base folder.
	 */
	private static boolean isInsideDir(String baseDir, String path) throws IOException {
	    // Canonical paths resolve ".." and links before comparing.
	    String base = new File(baseDir).getCanonicalPath();
	    String target = new File(path).getCanonicalPath();
	    // The trailing separator stops sibling matches: base /a/app must not accept /a/app2/x. A
	    // path equal to the base itself is also rejected.
	    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	    return target.startsWith(prefix);
	}

    /**
     * Fetches a URL with a new DefaultHttpClient and returns the whole body, or null on a non-200
     * status or a protocol or IO error.
     */
    ByteArrayOutputStream fetchUrl(String infoSourceUrlString) {

        ByteArrayOutputStream outputStream = null;
        HttpGet httpget = new HttpGet(infoSourceUrlString);
        DefaultHttpClient client;
        
        try {
            client = new DefaultHttpClient();
            HttpResponse httpResponse = client.execute(httpget, new BasicHttpContext());
            System.out.println("Response status: " + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                // Log the URL without its query, which holds the app credentials
                int queryStart = infoSourceUrlString.indexOf('?');
                System.err.println("Failed to get remote file: " + (queryStart < 0 ? infoSourceUrlString : infoSourceUrlString.substring(0, queryStart)));
            } else {                    
                InputStream stream = httpResponse.getEntity().getContent();
                DataInputStream datastream = new DataInputStream(stream);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                int value;
                // Reads one byte at a time from the entity stream until end of stream.
                while ((value = stream.read()) != -1) {
                    buffer.write((byte)value);
                }
                buffer.close();
                datastream.close();
                stream.close();
                // Only this path returns data; outputStream stays null on every failure path.
                return buffer;
            }        

        }
        catch (ClientProtocolException e) {
             System.err.println(e);
        }
        catch (IOException e) {
             System.err.println(e);
        }
        return outputStream;
    }
}
