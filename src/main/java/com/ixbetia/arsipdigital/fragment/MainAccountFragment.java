/*
 * Inflates the account tab's page and installs that page's own toolbar as the host activity's
 * action bar, titled "Akun". The cast assumes the fragment is hosted by an AppCompatActivity.
 */
package com.ixbetia.arsipdigital.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixbetia.arsipdigital.R;

/**
 * The account tab's page.
 */
public class MainAccountFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragmen_activity_main_account, container, false);

        //Toolbar
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // The title is set only after setSupportActionBar, so it lands on this page's toolbar and
        // not on the one installed before. The null check guards the getter.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Akun");
        }

        return view;
    }
}
