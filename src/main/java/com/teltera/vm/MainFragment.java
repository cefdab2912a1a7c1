/*
 * Shows the main_fragment layout as a plain framework fragment, inflated without a parent and kept
 * in a field.
 */
package com.teltera.vm;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainFragment extends Fragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.main_fragment, null);

        return view;
    }
}
