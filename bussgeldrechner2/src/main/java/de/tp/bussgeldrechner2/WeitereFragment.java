/*
 * Shows three tabs of further offences for cars, trucks and bicycles, each backed by a
 * WeitereTabFragment in a ViewPager. The data lives in the static lists Main.pkwList, Main.lkwList
 * and Main.fahrradList. If any of them is empty, loadWeitere parses the bundled json.json into
 * them on a background thread and then calls loadRest; otherwise loadRest runs at once. loadRest
 * creates the pages and attaches the adapter, so the pager stays empty until the data is there.
 * Tab taps and page swipes keep each other in step through onTabSelected and the page-change
 * listener.
 */
package de.tp.bussgeldrechner2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeitereFragment extends Fragment implements MaterialTabListener {

    private MaterialTabHost tabHost;
    private ViewPager pager;
    private ViewPagerAdapter adapter;
    private ProgressBarCircularIndeterminate progress;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.weitere, container, false);
        Main.actionbar_title.setText("Weitere Verstöße");

        tabHost = (MaterialTabHost) rootView.findViewById(R.id.weitere_tabhost);
        pager = (ViewPager) rootView.findViewById(R.id.weitere_pager);
        progress = (ProgressBarCircularIndeterminate) rootView.findViewById(R.id.progress);

        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // With only three pages, a limit of 3 keeps every tab fragment created while the user
        // swipes between them.
        pager.setOffscreenPageLimit(3);

        // Tabs
        for (int i = 0; i < 3; i++) {
            // Maps the index to a title: 0 gives PKW; 1 first gets Fahrrad and is then overwritten
            // to LKW; 2 stays Fahrrad. getPageTitle repeats this mapping, and the order must match
            // the indexes passed to WeitereTabFragment.newInstance.
            String title = (i == 0) ? "PKW" : "Fahrrad";
            title = (i == 1) ? "LKW" : title;

            tabHost.addTab(tabHost.newTab().setText(title).setTabListener(this));
        }

        // The static lists outlive this fragment, so data parsed earlier is reused, and parsing
        // runs again only when at least one list is empty.
        if (Main.lkwList.size() > 0 && Main.fahrradList.size() > 0 && Main.pkwList.size() > 0) {
            loadRest();
        } else {
            new loadWeitere().execute();
        }

        return rootView;
    }

    private void loadRest() {
        // Skipped while detached, because loadWeitere can finish after the user has left this
        // screen.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // Viewpager
        fragmentList.add(WeitereTabFragment.newInstance(0));
        fragmentList.add(WeitereTabFragment.newInstance(1));
        fragmentList.add(WeitereTabFragment.newInstance(2));

        // Attached only after the three pages exist, because getCount returns fragmentList's size.
        pager.setAdapter(adapter);

        // Keeps the tab strip in step with swipes; onTabSelected handles the opposite direction.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }
        });
    }

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        pager.setCurrentItem(materialTab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {
    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {
    }

    public class loadWeitere extends AsyncTask<Void, Void, Boolean> {

        public loadWeitere() {
            // The constructor runs on the thread that creates the task, here the main thread
            // inside onCreateView, after progress has been looked up.
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            loadJson();
            // Always reports true; parse errors are caught inside loadJson. onPostExecute
            // therefore builds the pages anyway, and the tabs show whatever entries were read.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (getActivity() == null || !isAdded()) {
                return;
            }

            loadRest();

            progress.setVisibility(View.GONE);
        }
    }

    private void loadJson() {

        // Clearing first means a rerun replaces the data instead of appending duplicates; entries
        // are then added in JSON order.
        Main.pkwList.clear();
        Main.lkwList.clear();
        Main.fahrradList.clear();
        // Top-level objects pkw, lkw and fahrrad each need a data array. Each entry needs titel,
        // url, image and categories, and each category needs titel and verstoesse, whose items use
        // title, fahrverbot, geld, punkte and tbnr. A missing key throws and ends parsing: entries
        // finished earlier stay in the lists, and the one being built is dropped.
        try {
            // Gesamtes JSON
            JSONObject jsonObj = new JSONObject(loadJSONFromAsset());

            // Hole PKW JSONObjekt
            JSONObject pkw = jsonObj.getJSONObject("pkw");

            // Hole LKW JSONObjekt
            JSONObject lkw = jsonObj.getJSONObject("lkw");

            // Hole FAHRRAD JSONObjekt
            JSONObject fahrrad = jsonObj.getJSONObject("fahrrad");

            // PKW - Vergehen  array
            JSONArray pkwchild = pkw.getJSONArray("data");
            // Each data entry becomes one Weitere tagged "pkw" and is added only after all its
            // categories are built. The LKW and Fahrrad loops below do the same with their own tag
            // and target list.
            for (int i = 0; i < pkwchild.length(); i++) {
                JSONObject c = pkwchild.getJSONObject(i);

                Weitere weitere = new Weitere();
                weitere.setKat("pkw");
                weitere.setTitle(c.getString("titel"));
                weitere.setUrl(c.getString("url"));
                weitere.setImage(c.getString("image"));

                // Categories
                JSONArray cats = c.getJSONArray("categories");
                for (int j = 0; j < cats.length(); j++) {
                    JSONObject cat = cats.getJSONObject(j);
                    JSONArray verstoesse = cat.getJSONArray("verstoesse");

                    Category category = new Category();
                    category.setTitle(cat.getString("titel"));

                    // Verstoesse in Categories
                    for (int k = 0; k < verstoesse.length(); k++) {
                        JSONObject verstoess = verstoesse.getJSONObject(k);

                        Verstoss verstossA = new Verstoss();
                        verstossA.setTitle(verstoess.getString("title"));
                        verstossA.setFahrverbot(verstoess.getString("fahrverbot"));
                        verstossA.setGeld(verstoess.getString("geld"));
                        verstossA.setPunkte(verstoess.getString("punkte"));
                        verstossA.setTbnr(verstoess.getString("tbnr"));

                        category.putVerstoss(verstossA);
                    }
                    weitere.putCategory(category);
                }
                Main.pkwList.add(weitere);
            }

            // LKW - Vergehen  array
            JSONArray lkwchild = lkw.getJSONArray("data");
            for (int i = 0; i < lkwchild.length(); i++) {
                JSONObject c = lkwchild.getJSONObject(i);

                Weitere weitere = new Weitere();
                weitere.setKat("lkw");
                weitere.setTitle(c.getString("titel"));
                weitere.setUrl(c.getString("url"));
                weitere.setImage(c.getString("image"));

                // Categories
                JSONArray cats = c.getJSONArray("categories");
                for (int j = 0; j < cats.length(); j++) {
                    JSONObject cat = cats.getJSONObject(j);
                    JSONArray verstoesse = cat.getJSONArray("verstoesse");

                    Category category = new Category();
                    category.setTitle(cat.getString("titel"));

                    // Verstoesse in Categories
                    for (int k = 0; k < verstoesse.length(); k++) {
                        JSONObject verstoess = verstoesse.getJSONObject(k);

                        Verstoss verstossA = new Verstoss();
                        verstossA.setTitle(verstoess.getString("title"));
                        verstossA.setFahrverbot(verstoess.getString("fahrverbot"));
                        verstossA.setGeld(verstoess.getString("geld"));
                        verstossA.setPunkte(verstoess.getString("punkte"));
                        verstossA.setTbnr(verstoess.getString("tbnr"));

                        category.putVerstoss(verstossA);
                    }
                    weitere.putCategory(category);
                }
                Main.lkwList.add(weitere);
            }

            // Fahrrad - Vergehen array
            JSONArray fahrradchild = fahrrad.getJSONArray("data");
            for (int i = 0; i < fahrradchild.length(); i++) {
                JSONObject c = fahrradchild.getJSONObject(i);

                Weitere weitere = new Weitere();
                weitere.setKat("fahrrad");
                weitere.setTitle(c.getString("titel"));
                weitere.setUrl(c.getString("url"));
                weitere.setImage(c.getString("image"));

                // Categories
                JSONArray cats = c.getJSONArray("categories");
                for (int j = 0; j < cats.length(); j++) {
                    JSONObject cat = cats.getJSONObject(j);
                    JSONArray verstoesse = cat.getJSONArray("verstoesse");

                    Category category = new Category();
                    category.setTitle(cat.getString("titel"));

                    // Verstoesse in Categories
                    for (int k = 0; k < verstoesse.length(); k++) {
                        JSONObject verstoess = verstoesse.getJSONObject(k);

                        Verstoss verstossA = new Verstoss();
                        verstossA.setTitle(verstoess.getString("title"));
                        verstossA.setFahrverbot(verstoess.getString("fahrverbot"));
                        verstossA.setGeld(verstoess.getString("geld"));
                        verstossA.setPunkte(verstoess.getString("punkte"));
                        verstossA.setTbnr(verstoess.getString("tbnr"));

                        category.putVerstoss(verstossA);
                    }
                    weitere.putCategory(category);
                }
                Main.fahrradList.add(weitere);
            }
        } catch (Exception e) {
        }
    }

    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("json.json");
            // The buffer is sized by available() and filled by a single read call, so the whole
            // file is expected to arrive at once; the bytes are then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On failure null is returned; new JSONObject in loadJson then fails inside its catch,
            // leaving all three lists empty after the clear.
            return null;
        }
        return json;
    }

    /**
     * Hands out the prebuilt pages from fragmentList instead of creating them in getItem. The
     * count stays 0 until loadRest fills the list.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Same index-to-title mapping as the tab loop in onCreateView.
            String title = (position == 0) ? "PKW" : "Fahrrad";
            title = (position == 1) ? "LKW" : title;

            return title;
        }
    }
}
