/*
 * Shows a web page in a WebView built in code, loading the URL given to newInstance with "#light"
 * appended. The arguments set in newInstance drive the rest: an optional title replaces the
 * activity title, and an optional map path adds a map menu item that starts the intent from
 * MapUtils. Link taps inside the page leave the WebView for an external ACTION_VIEW activity. The
 * page client toggles the activity's progress indicator and, when there is no title argument,
 * copies the page title once loading ends.
 */
package ru.mw.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.mw.R;
import ru.mw.generic.QiwiFragment;
import ru.mw.utils.MapUtils;

public class ReplenishmentSourceHtmlFragment extends QiwiFragment
{

	/**
	 * The title and map keys are present only when newInstance got a non-empty title or a non-null
	 * map path, and later code tests them with containsKey.
	 */
	private static final String ITEM_PATH_KEY = "item_path";
	private static final String MAP_PATH_KEY = "map_path";
	private static final String ITEM_TITLE_KEY = "item_title";
	private WebView webView;

	/**
	 * The instance is retained across configuration changes and reports an options menu, so
	 * onCreateOptionsMenu is called to add the map item.
	 */
	public static final ReplenishmentSourceHtmlFragment newInstance(String url, Integer mapPath, String title)
	{
		final ReplenishmentSourceHtmlFragment f = new ReplenishmentSourceHtmlFragment();
		f.setRetainInstance(true);
		f.setHasOptionsMenu(true);
		Bundle arguments = new Bundle();
		arguments.putString(ITEM_PATH_KEY, url);
		if (mapPath != null)
		{
			arguments.putInt(MAP_PATH_KEY, mapPath);
		}
		if (!TextUtils.isEmpty(title))
		{
			arguments.putString(ITEM_TITLE_KEY, title);
		}
		f.setArguments(arguments);
		return f;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (getArguments().containsKey(ITEM_TITLE_KEY))
		{
			getActivity().setTitle(getArguments().getString(ITEM_TITLE_KEY));
			getArguments().putString("extra_screen_name", getArguments().getString(ITEM_TITLE_KEY));
		}

		webView = new WebView(getActivity());
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// JavaScript must stay enabled for the delayed javascript:resizeImage() call made after
		// each page load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());

		// Example: an item path of page.html loads page.html#light.
		webView.loadUrl(getArguments().getString(ITEM_PATH_KEY) + "#light");

		return webView;
	}

	private class PageWebViewClient extends WebViewClient
	{
		// Links inside the page are opened outside of the application
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Each navigation the WebView offers here is handed to the system, and returning true
			// keeps the WebView on the current page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// The activity may already be detached when this callback arrives, hence the null
			// check before the cast.
			if (getActivity() != null)
			{
				((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(true);
			}
		}

		@Override
		public void onPageFinished(final WebView view, String url)
		{
			onContentLoaded();
			if (getActivity() != null)
			{
				// With a title argument, the title set in onCreateContentView is kept and the
				// progress indicator is not switched off here.
				if (!getArguments().containsKey(ITEM_TITLE_KEY))
				{
					((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
					getActivity().setTitle(view.getTitle());
				}
			}
			// One second after load, the page's own resizeImage script function is invoked through
			// the fragment's WebView.
			view.postDelayed(() -> resizeImages(), 1000);
			super.onPageFinished(view, url);
		}

		private void resizeImages()
		{
			webView.loadUrl("javascript:resizeImage();");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() != R.id.ctxtOnMap)
			return super.onOptionsItemSelected(item);

		Intent intent = MapUtils.createMapIntent(getMapPath());
		startActivity(intent);
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The findItem check stops a second map item being added when the menu is rebuilt, and
		// without a map path no item is shown.
		if (menu.findItem(R.id.ctxtOnMap) == null && getMapPath() != null)
		{
			MenuItemCompat.setShowAsAction(menu.add(0, R.id.ctxtOnMap, 0, R.string.btOnMap).setIcon(R.drawable.ic_menu_map_light), MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onResumeData()
	{

	}

	@Override
	public void onPauseData()
	{

	}

	private Integer getMapPath()
	{
		// Null means no map path was given, since getInt alone would return 0 for a missing key.
		if (getArguments().containsKey(MAP_PATH_KEY))
		{
			return getArguments().getInt(MAP_PATH_KEY);
		}
		return null;
	}

}
