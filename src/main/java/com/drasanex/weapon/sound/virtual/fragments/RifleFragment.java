/*
 * In onCreate, fetches a weapon list with DBManager.INSTANCE.getWeaponList(1) and builds one
 * WeaponAdapter for the fragment's whole life. onCreateView inflates the layout and shows the list
 * in a two-column vertical grid, hiding the progress bar straight away. onDestroy releases the
 * adapter's click player. Since the adapter is not rebuilt with the view, a recreated view reuses
 * the same adapter and player.
 */
package com.drasanex.weapon.sound.virtual.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasanex.weapon.sound.virtual.R;
import com.drasanex.weapon.sound.virtual.adapter.WeaponAdapter;
import com.drasanex.weapon.sound.virtual.database.DBManager;
import com.drasanex.weapon.sound.virtual.object.WeaponObject;

import java.util.ArrayList;

public class RifleFragment extends Fragment {

    private Context mContext;
    private RecyclerView rifleRecyclerView;
    private WeaponAdapter adapter;

    ArrayList<WeaponObject> weaponList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and its MediaPlayer keep this application context, and the adapter therefore
        // launches with FLAG_ACTIVITY_NEW_TASK.
        mContext = getActivity().getApplicationContext();

        // get data from list weapon of each fragment.
        weaponList = DBManager.INSTANCE.getWeaponList(1);

        // The adapter is created once per fragment instance; onCreateView only attaches it to the
        // new RecyclerView.
        adapter = new WeaponAdapter(mContext, weaponList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rifle, container, false);
        initUI(view);
        rifleRecyclerView.setHasFixedSize(true);
        // There are two columns, so six items give three rows.
        rifleRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        rifleRecyclerView.setAdapter(adapter);
        // The data is already loaded when onCreate returns, so the progress bar is hidden with no
        // waiting step.
        view.findViewById(R.id.progress_bar_1).setVisibility(View.GONE);
        rifleRecyclerView.setVisibility(View.VISIBLE);
        return view;
    }

    // UI
    private void initUI(View v) {
        rifleRecyclerView = (RecyclerView) v.findViewById(R.id.rifle_recycler);
    }

    @Override
    public void onDestroy() {
        // This frees the click player shared by every cell; the adapter must not handle taps
        // afterwards.
        adapter.release();
        super.onDestroy();
    }
}
