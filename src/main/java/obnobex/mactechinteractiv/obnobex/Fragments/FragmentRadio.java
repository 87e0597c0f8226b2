/*
 * Shows the radio screen. onCreate opts the fragment into the options menu. onCreateView inflates
 * the radio layout, keeps its toolbar and status bar views, and sets the host's action bar title
 * to a fixed station name. The host must be a MainActivity, or the cast fails.
 */
package obnobex.mactechinteractiv.obnobex.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calmeria.yesradio.R;

import obnobex.mactechinteractiv.obnobex.MainActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentRadio extends Fragment {
    Toolbar toolbar;
    FrameLayout statusBar;
    View view;
    private ShareActionProvider mShareActionProvider;
    public FragmentRadio() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_radio, container, false);
        // Looked up in the inflated view rather than the activity, so these are this fragment's
        // own toolbar and status bar.
        toolbar = view.findViewById(R.id.toolbar);
        statusBar = view.findViewById(R.id.statusBar);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Demo Station");

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework skips this fragment when it builds the options menu.
        setHasOptionsMenu(true);
    }


}
