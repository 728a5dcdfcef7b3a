package de.tp.bussgeldrechner2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * One tab page of WeitereFragment: the titles of one of Main's lists (0 PKW, 1 LKW, 2 Fahrrad).
 * A tap opens ActivityWeitereResult with the tapped item.
 */
public class WeitereTabFragment extends Fragment {

    /**
     * The index travels in the arguments bundle, so it comes back when the system recreates the
     * fragment.
     */
    public static WeitereTabFragment newInstance(int index) {
        WeitereTabFragment fragment = new WeitereTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_weitere_tab, container, false);

        int index = getArguments().getInt("INDEX");

        // A copy, because the static lists are cleared and refilled when the asset is parsed
        // again, while titles and taps must keep matching each other.
        final ArrayList<Weitere> list = new ArrayList<Weitere>(
                (index == 0) ? Main.pkwList : (index == 1) ? Main.lkwList : Main.fahrradList);

        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getTitle());
        }

        ListView listView = (ListView) rootView.findViewById(R.id.weitere_list);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), ActivityWeitereResult.class);
                i.putExtra("WEITERE", list.get(position));
                startActivity(i);
            }
        });

        return rootView;
    }
}
