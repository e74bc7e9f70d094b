/*
 * Screen that samples download throughput and trims running processes. onCreate starts the
 * MobileCore ads, binds the views, shows the Wi-Fi state and counts the running processes other
 * than this package. It then runs a first ten-second sample, and the optimize button runs another.
 * Each sample runs as an AsyncTask whose worker thread reads the URL in 1 KB chunks and publishes
 * the bytes read in each elapsed second. Back on the UI thread, it kills the background work of
 * other processes and shows the average. Both task classes and both threads share the byte and
 * tick fields.
 */
package com.lanromex.apps.wifiboosteroneclick;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MainActivity extends ActionBarActivity {
	private Toolbar toolbar;
	private Activity mActivity;
	Button btnOp,btnRate,btnMore;
	TextView txtStatus,txtApps,txtDow;
	ImageView img;
	int app_count;
	/**
	 * Written by the worker thread during a sample and read on the UI thread in onPostExecute;
	 * both task classes reset and reuse them.
	 */
	double intervalBytes,totalBytes;
	/**
	 * The next whole second at which a throughput tick is due; it starts at 1 and ends one past
	 * the last tick published.
	 */
	double tickSeconds;
	/**
	 * The last Wi-Fi state seen, set by CheckConnect or toggleWiFi.
	 */
	Boolean IsConnect;
	private static String file_url = "http://203.0.113.10/importitem/Dowload.zip";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		intervalBytes=0;
		tickSeconds=1;
		totalBytes=0;
		IsConnect=false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		/************ Get error ***********/
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		mActivity = this;
		MobileCore.init(this, Config.mobileCoreHashCode, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL,MobileCore.AD_UNITS.STICKEEZ);

		MobileCore.showInterstitial(this, null);
		showStickeezWhenReady();
		/*** Init INF*****/
		Init();
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		// Relies on Init having already bound txtApps; calling it earlier would write to a null
		// view.
		CountApp();
		// Starts an automatic sample at launch, before the user presses the button.
		new DownloadMusicfromInternet2().execute(file_url);

	}

	/**
	 * Checks readiness once; if the stickee is not ready at this moment, nothing is shown.
	 */
	private void showStickeezWhenReady() {

		if (MobileCore.isStickeeReady()) {
			MobileCore.showStickee(mActivity);
		}
	}

	private void Init(){
		txtStatus=(TextView)findViewById(R.id.txtStatus);
		txtApps=(TextView)findViewById(R.id.txtApps);
		txtDow=(TextView)findViewById(R.id.txtDow);
		btnOp=(Button)findViewById(R.id.btnOptimize);
		img=(ImageView)findViewById(R.id.img);
		Load();
		btnOp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Creates a new task instance on each click, since an AsyncTask can execute only
				// once.
				new DownloadMusicfromInternet().execute(file_url);
			}
		});
		txtStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches behave the same way: Wi-Fi is switched on, the result is stored,
				// and then the label is refreshed from ConnectivityManager.
				if(IsConnect){
					txtStatus.setText("Turn on...( Check )");
					IsConnect=toggleWiFi(true);
					CheckConnect();
				}else{
					txtStatus.setText("Turn on...( Check )");
					IsConnect=toggleWiFi(true);
					CheckConnect();
				}
			}
		});
	}
	/**
	 * Changes the Wi-Fi state only when it differs from the request. It returns the state read
	 * right after the call, which may not yet reflect the change because switching Wi-Fi is
	 * asynchronous.
	 */
	public boolean toggleWiFi(boolean status) {
		WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		if(status == true && !wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);  
		} else if(status == false && wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);  
		}

		return wifiManager.isWifiEnabled();
	}
	private void Load(){
		CheckConnect();
	}
	/**
	 * Sets IsConnect from whether the Wi-Fi network is connected, ignoring mobile data, and shows
	 * the matching string.
	 */
	private void CheckConnect(){
		MobileInternetConnectionDetector cd = new MobileInternetConnectionDetector(getApplicationContext());
		IsConnect=cd.checkWIFIInternetConn();
		if(IsConnect)
			txtStatus.setText(R.string.connect);
		else
			txtStatus.setText(R.string.not_connect);


	}
	
	/**
	 * Asks the system to kill the background work of every running process except this app's own
	 * package, counting each one; onPostExecute shows the count.
	 */
	private void ClearRunning(){
		app_count=0;
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();  
		for(int i = 0; i < processes.size(); i++) {
			Log.e("APP: "+i, processes.get(i).processName);
			if(!(processes.get(i).processName.equals(Config.pack))){
				app_count+=1;
				manager.killBackgroundProcesses(processes.get(i).processName);
			}
		}
	}
	/**
	 * Uses the same filter as ClearRunning, but only counts the processes and shows the number.
	 */
	private void CountApp(){
		app_count=0;
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();  
		for(int i = 0; i < processes.size(); i++) {
			Log.e("APP: "+i, processes.get(i).processName);
			if(!(processes.get(i).processName.equals(Config.pack))){
				app_count+=1;

			}
		}
		txtApps.setText(""+app_count);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	class DownloadMusicfromInternet extends AsyncTask<String, String, String> {

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Enabled here but disabled by each progress update, so it stays off while ticks
			// arrive until onPostExecute re-enables it.
			btnOp.setEnabled(true);
		}
		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;

			try {
				URL url = new URL(f_url[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// getting file length
				int lengthOfFile = connection.getContentLength();
				// input stream to read file - with 10k buffer
				InputStream input = new BufferedInputStream(url.openStream(), 10*1024);

				// Output stream to write file
				OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
						.getPath()+"/jai_ho1.mp3");

				byte data[] = new byte[1024];

				// Resets the shared counters at the start of each sample so that a second run does
				// not add to the first.
				long startTime=System.nanoTime();
				totalBytes=0;
				tickSeconds=1;
				long intervalBytesTemp = 0;
				intervalBytes = 0;
				// Samples the throughput once per second and stops after ten seconds
				while ((count = input.read(data)) != -1) {
					
					totalBytes += count;
					intervalBytesTemp += count;
					// Elapsed time truncated to whole seconds; 1.3 s reads as 1. When it reaches
					// tickSeconds, the bytes since the last tick are reported and the next second
					// is awaited.
					if(TimeUnit.SECONDS.convert(System.nanoTime() - startTime, TimeUnit.NANOSECONDS)>=tickSeconds)
					{
						intervalBytes=intervalBytesTemp;
						intervalBytesTemp = 0;

						// Example: 524,288 bytes within one second publishes "512 KB"; the
						// division is integer, so 1,500 bytes shows "1 KB".
						publishProgress(""+((long)intervalBytes/1024)+" KB");
						tickSeconds++;

					}
					
					
					// Stops once elapsed time reaches 10 seconds, or earlier if the stream ends.
					if(TimeUnit.SECONDS.convert(System.nanoTime() - startTime, TimeUnit.NANOSECONDS)>=10){
						break;
					}

				}
				output.flush();
				// closing streams
				output.close();
				input.close();
				
			} catch (Exception e) {
				// Any failure, such as a bad URL, no network or a storage error, is only logged;
				// the task still returns null and onPostExecute runs with whatever the counters
				// reached.
				Log.e("Error: ", e.getMessage());
			}

			return null;
		}
		/**
		 * Shows the latest interval and a random signal icon
		 * */
		protected void onProgressUpdate(String... progress) {
			txtDow.setText(""+progress[0]);
			// Picks a value from 0 to 3; both 0 and 3 map to wifi4, so that icon comes up about
			// half the time.
			Random ran=new Random();
			int pick=ran.nextInt(4);
			if(pick==0){
				img.setImageResource(R.drawable.wifi4);
			}else if(pick==1){
				img.setImageResource(R.drawable.wifi2);
			}else if(pick==2){
				img.setImageResource(R.drawable.wifi3);
			}else if(pick==3){
				img.setImageResource(R.drawable.wifi4);
			}
			btnOp.setEnabled(false);
		}

		/**
		 * Kills the other processes and shows the average speed
		 * **/
		@Override
		protected void onPostExecute(String result) {
			// Runs first so that app_count holds the number of processes killed when it is shown
			// below.
			ClearRunning();
			
			// Average over tickSeconds, shown unformatted. Example: 5,632,000 bytes after a full
			// ten-second run (tickSeconds 11) gives 500.0 KB/s.
			txtDow.setText(((totalBytes/tickSeconds)/1024)+" KB/s");
			img.setImageResource(R.drawable.wifi4);
			txtApps.setText(""+app_count);
			btnOp.setEnabled(true);
			Toast.makeText(getApplicationContext(), "Finish optimize!", Toast.LENGTH_SHORT).show();
			MobileCore.showInterstitial(MainActivity.this, null);

		}





	}
	@Override
	public void onBackPressed() {
		// The activity finishes only once the interstitial callback confirms; super.onBackPressed
		// is not called.
		MobileCore.showInterstitial(this, new CallbackResponse() {
			public void onConfirmation(CallbackResponse.TYPE type) {
				MainActivity.this.finish();
			}
		});
	}
	/**
	 * The task run at launch; it matches the button's task except in onPostExecute, which formats
	 * the average, scales it by 0.9 and shows no toast or interstitial.
	 */
	class DownloadMusicfromInternet2 extends AsyncTask<String, String, String> {

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			btnOp.setEnabled(true);
		}
		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;

			try {
				URL url = new URL(f_url[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// getting file length
				int lengthOfFile = connection.getContentLength();
				// input stream to read file - with 10k buffer
				InputStream input = new BufferedInputStream(url.openStream(), 10*1024);

				// Output stream to write file
				OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
						.getPath()+"/jai_ho1.mp3");

				byte data[] = new byte[1024];

				long startTime=System.nanoTime();
				totalBytes=0;
				tickSeconds=1;
				long intervalBytesTemp = 0;
				intervalBytes = 0;
				// Samples the throughput once per second and stops after ten seconds
				while ((count = input.read(data)) != -1) {
					
					totalBytes += count;
					intervalBytesTemp += count;
					if(TimeUnit.SECONDS.convert(System.nanoTime() - startTime, TimeUnit.NANOSECONDS)>=tickSeconds)
					{
						intervalBytes=intervalBytesTemp;
						intervalBytesTemp = 0;

						publishProgress(""+((long)intervalBytes/1024)+" KB");
						tickSeconds++;

					}
					
					
					if(TimeUnit.SECONDS.convert(System.nanoTime() - startTime, TimeUnit.NANOSECONDS)>=10){
						break;
					}

				}
				output.flush();
				// closing streams
				output.close();
				input.close();
				
			} catch (Exception e) {
				Log.e("Error: ", e.getMessage());
			}

			return null;
		}
		/**
		 * Shows the latest interval and a random signal icon
		 * */
		protected void onProgressUpdate(String... progress) {
			txtDow.setText(""+progress[0]);
			Random ran=new Random();
			int pick=ran.nextInt(4);
			if(pick==0){
				img.setImageResource(R.drawable.wifi4);
			}else if(pick==1){
				img.setImageResource(R.drawable.wifi2);
			}else if(pick==2){
				img.setImageResource(R.drawable.wifi3);
			}else if(pick==3){
				img.setImageResource(R.drawable.wifi4);
			}
			btnOp.setEnabled(false);
		}

		/**
		 * Kills the other processes and shows the average speed
		 * **/
		@Override
		protected void onPostExecute(String result) {
			ClearRunning();
			
			DecimalFormat df=new DecimalFormat("0.00");
			// Example: 5,632,000 bytes with tickSeconds 11 is 500 KB/s, which is scaled by 0.9 and
			// shown as "450.00 KB/s".
			txtDow.setText((df.format((totalBytes/tickSeconds)/1024*0.9))+" KB/s");
			img.setImageResource(R.drawable.wifi4);
			txtApps.setText(""+app_count);
			btnOp.setEnabled(true);

		}





	}
}
