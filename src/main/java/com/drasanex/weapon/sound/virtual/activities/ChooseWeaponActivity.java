/*
 * Opens the weapon database, fills it once on the first launch and then lays out three category
 * pages in a ViewPager. A boolean in the default preferences records that the import ran, so later
 * launches reuse the stored rows. The adapter maps each page position both to a fragment and to an
 * entry of TITLES, so the two must stay in the same order.
 */
package com.drasanex.weapon.sound.virtual.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drasanex.weapon.sound.virtual.R;
import com.drasanex.weapon.sound.virtual.database.DBManager;
import com.drasanex.weapon.sound.virtual.fragments.OtherGunFragment;
import com.drasanex.weapon.sound.virtual.fragments.RifleFragment;
import com.drasanex.weapon.sound.virtual.fragments.SnipeFragment;
import com.drasanex.weapon.sound.virtual.utils.Constant;
import com.drasanex.weapon.sound.virtual.utils.Utils;

/**
 * The launcher: fills the database on the first launch and shows the weapon categories as pages.
 */
public class ChooseWeaponActivity extends FragmentActivity {
    /**
     * The order matches getItem: 0 is rifles, 1 is snipers, 2 is other guns. Its length also sets
     * the page count.
     */
    private static final int[] TITLES = {R.string.title_rifle, R.string.title_sniper, R.string.title_other_gun};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened before super.onCreate, which may restore the fragments that read the database.
        DBManager.INSTANCE.open(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to false, so a fresh install runs the import. The flag is written only
        // after createAppDatabase returns, so if that call throws, the import runs again on the
        // next launch.
        if (!preferences.getBoolean(Constant.Preferences.LAUNCHED, false)) {
            Utils.createAppDatabase(this);
            preferences.edit().putBoolean(Constant.Preferences.LAUNCHED, true).apply();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_weapon);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new RifleFragment();
                    case 1:
                        return new SnipeFragment();
                    // Every position past 1 lands here; getCount keeps positions within 0 to 2.
                    default:
                        return new OtherGunFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position indexes TITLES directly, so it must be below getCount.
                return getString(TITLES[position]);
            }
        });
    }
}
