/*
 * Shows a web page in a WebView and, while resumed, switches the shared action bar in Main to a
 * back button that returns to GeschwindigkeitFragment. onResume hides the menu and more buttons
 * and logs the page view, and onPause restores those buttons, so the two must stay paired.
 */
package de.tp.bussgeldrechner2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.tp.bussgeldrechner2.analytics.Analytics;

public class DatenschutzFragment extends Fragment {

	private WebView wv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.impressum, container, false);
		// Main.actionbar_title is static and shared by all fragments, so each fragment sets its
		// own title in onCreateView.
		Main.actionbar_title.setText("Datenschutz");
		wv = (WebView) view.findViewById(R.id.impressum_webview);

		wv.loadUrl("http://stats.app.example/statics/impressum-datenschutz.html");

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		Main.actionbar_menu.setVisibility(View.GONE);
		Main.actionbar_more.setVisibility(View.GONE);

		Main.actionbar_back.setVisibility(View.VISIBLE);
		Main.actionbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// replace removes this fragment, whose onPause then restores the menu and more
				// buttons.
				getFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new GeschwindigkeitFragment()).commit();
			}
		});

		Analytics analytics = Analytics.getInstance(getActivity());
		analytics.analyze_Page("DatenschutzScreen");
	}

	@Override
	public void onPause() {
		super.onPause();

		Main.actionbar_menu.setVisibility(View.VISIBLE);
		Main.actionbar_more.setVisibility(View.VISIBLE);

		Main.actionbar_back.setVisibility(View.GONE);
	}
}
