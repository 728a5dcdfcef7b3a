/*
 * Follows the same pattern as DatenschutzFragment under its own title and analytics name. The page
 * loads into a WebView, and onResume hides the menu and more buttons of the shared Main action bar
 * and shows the back button. Back replaces this fragment with GeschwindigkeitFragment, and onPause
 * undoes the button changes. readFromAssets turns an asset file into one string.
 */
package de.tp.bussgeldrechner2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.tp.bussgeldrechner2.analytics.Analytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ImpressumFragment extends Fragment {

	private WebView wv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.impressum, container, false);
		Main.actionbar_title.setText("Impressum");
		wv = (WebView) view.findViewById(R.id.impressum_webview);

        wv.loadUrl("http://stats.app.example/statics/impressum-datenschutz.html");
		return view;
	}

	/**
	 * Reads the asset line by line and appends without separators, so line breaks are dropped; an
	 * empty file gives an empty string, and a missing one throws IOException from open.
	 */
	private String readFromAssets(Context ctx, String path) throws IOException {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(path)));
	    StringBuilder ret = new StringBuilder();
	    String line = reader.readLine();
	    while (line != null) {
	        ret.append(line);
	        line = reader.readLine();
	    }
	    reader.close();
	    return ret.toString();
	}

	@Override
	public void onResume() {
		super.onResume();

		Main.actionbar_menu.setVisibility(View.GONE);
		Main.actionbar_more.setVisibility(View.GONE);

		Main.actionbar_back.setVisibility(View.VISIBLE);
		// The listener is set again on every resume because actionbar_back is static and shared,
		// so the last fragment resumed decides where back leads.
		Main.actionbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new GeschwindigkeitFragment()).commit();
			}
		});

		Analytics analytics = Analytics.getInstance(getActivity());
		// The page view is logged on every resume, so returning to this screen counts again.
		analytics.analyze_Page("ImpressumScreen");
	}

	@Override
	public void onPause() {
		super.onPause();

		Main.actionbar_menu.setVisibility(View.VISIBLE);
		Main.actionbar_more.setVisibility(View.VISIBLE);

		Main.actionbar_back.setVisibility(View.GONE);
	}
}
