/*
 * Looks up a track on the iTunes Search API in the background and downloads its cover art. The
 * constructor builds the query URL and starts the task at once. doInBackground calls query for the
 * JSON reply and takes the first result's 100px artwork URL. It rewrites that URL to the 600px
 * size and downloads the image into the large bitmap and, if that decoded, again into the blur
 * bitmap. Callers poll finishLoadCover before reading the bitmaps through the getters, and either
 * bitmap may stay null.
 */
package obnobex.mactechinteractiv.obnobex.Radio_utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class MIItunesScraper extends AsyncTask<Void, Void, JSONObject> {

	private final static String TAG = "MIItunesScraper";
	private final String itunesUri;
	/**
	 * limit=1 asks for a single result, so doInBackground only reads results[0].
	 */
	public static Uri URI_BASE = Uri.parse("https://itunes.apple.com/search?limit=1&version=2");
	private JSONObject jsonObj;

	private Bitmap mLargeAlbum;
	private Bitmap mBlurAlbum;
	int scaleFactor = 5;

	/**
	 * False from construction until onPostExecute runs on the UI thread, whether or not any art
	 * loaded.
	 */
	public Boolean finishLoadCover = false;

	public MIItunesScraper(String term, String entity) {
		// The term is wrapped in braces and then encoded, so term "Song" with entity "song" yields
		// term=%7BSong%7D&entity=song.
		itunesUri = URI_BASE.buildUpon().appendQueryParameter("term", "{"+term+"}")
				.appendQueryParameter("entity", entity).build().toString();
		finishLoadCover = false;
		// An AsyncTask runs only once, so each search needs a new instance.
		this.execute();
	}

	@Override
	protected JSONObject doInBackground(Void... params) {

		jsonObj = query();

		// A null reply from query skips every download, and the task ends with null JSON and null
		// bitmaps.
		if (jsonObj != null) {

			String url;
			try {
				// Throws JSONException when results is missing or empty, which ends the task
				// without art. For example, .../100x100bb.jpg becomes .../600x600bb.jpg.
				url = jsonObj.getJSONArray("results").getJSONObject(0).getString("artworkUrl100")
						.replaceAll("100x100-75.jpg", "600x600-75.jpg").replaceAll("100x100bb.jpg", "600x600bb.jpg");

				Log.e("Album Cover Url:", url);
			} catch (JSONException e) {
				return jsonObj;
			}

			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
				con.setDoInput(true);
				con.connect();
				// decodeStream returns null on undecodable data instead of throwing, and the check
				// below catches that.
				mLargeAlbum = BitmapFactory.decodeStream(con.getInputStream());
				con.disconnect();

				Log.e("Large Cover Finish:", url);

			} catch (IOException e) {
				e.printStackTrace();
				return jsonObj;
			}

			// The second download happens only after the large image decoded.
			if (mLargeAlbum != null) {
				String url2;
				try {
					url2 = jsonObj.getJSONArray("results").getJSONObject(0).getString("artworkUrl100")
							.replaceAll("100x100-75.jpg", "600x600-75.jpg").replaceAll("100x100bb.jpg", "600x600bb.jpg");

					Log.e("Album Cover Url:", url2);
				} catch (JSONException e) {
					return jsonObj;
				}

				try {
					HttpURLConnection con = (HttpURLConnection) new URL(url2).openConnection();
					con.setDoInput(true);
					con.connect();
					mBlurAlbum = BitmapFactory.decodeStream(con.getInputStream());
					con.disconnect();

					Log.e("Blur Cover Finish:", url2);

				} catch (IOException e) {
					e.printStackTrace();
					return jsonObj;
				}
			}
		}

		return jsonObj;
	}

	@Override
	protected void onPostExecute(JSONObject jsonObj) {
		// Stores the value doInBackground returned, which may be null.
		this.jsonObj = jsonObj;
		finishLoadCover = true;
	}

	public Bitmap getiTunesLargeAlbumArt(){
		return mLargeAlbum;
	}

	public Bitmap getiTunesBlurAlbumArt(){
		return mBlurAlbum;
	}

	// Queries the iTunes Search API and returns the parsed JSON response.
	private JSONObject query() {
		HttpURLConnection con = null;
		// Each failure path returns null, so callers test for null instead of catching.
		try {
			con = (HttpURLConnection) new URL(itunesUri).openConnection();
			con.setDoInput(true);
			con.connect();
			InputStream iS = con.getInputStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(iS, Charset.forName("UTF-8")));
			StringBuilder total = new StringBuilder();
			String line;
			// Lines are joined without their breaks, which is harmless because newlines in JSON
			// are only whitespace.
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
			JSONObject json = new JSONObject(total.toString());
			iS.close();

			return json;
		} catch (MalformedURLException e) {
			Log.d(TAG, "MalformedURLException");
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			Log.d(TAG, "IOException" );
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			Log.d(TAG,"JSONException");
			e.printStackTrace();
			return null;
		} finally {
			// Closes the reply stream too, also when reading or parsing failed.
			if (con != null) con.disconnect();
		}
	}

	/**
	 * Builds a musicTrack search URI through URI's multi-argument constructor, which quotes
	 * characters such as spaces and braces. Returns null when the string is not a valid URL or
	 * URI.
	 */
	private URI getSearchUri(String term, String entity) {
		URI uri = null;

		//build the terms to search for
		term="{"+term+"}";
		String urlStr = "https://itunes.apple.com/search?term="+term+"&entity=musicTrack";

		//build the object
		URL url = null;
		try {
			url = new URL(urlStr);
			uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery(), null);
			System.out.println("URI "+uri.toString()+" is OK");
		} catch (MalformedURLException e){
			System.out.println("URL "+urlStr+" is a malformed URL");
			return null;
		} catch (URISyntaxException e) {
			System.out.println("URI "+urlStr+" is a malformed URL");
			return null;
		}

		return uri;
	}

}
