/*
 * Checks the launcher in Robolectric against the real database. Each page must list exactly the
 * expected names in order, and a repeated launch or a repeated import must add no rows. Tapping a
 * cell must start MainActivity with that cell's name and play only the click sound. Every
 * MediaPlayer created after setUp is collected through the create listener, so its play state and
 * release can be checked one by one.
 */
package com.drasanex.weapon.sound.virtual.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drasanex.weapon.sound.virtual.R;
import com.drasanex.weapon.sound.virtual.database.DBManager;
import com.drasanex.weapon.sound.virtual.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseWeaponActivityTest {
    /**
     * The expected order is insertion order, since DBManager's query sorts by _id.
     */
    private static final List<String> RIFLES = Arrays.asList("AK 47", "AK 74", "AA 12", "AUG", "FAMAS",
            "G36K", "K1A", "K2", "M4A1", "M4A1 SILENCER", "M12s", "M16", "QBZ", "SCAR", "SG552", "TAR21",
            "TYPE89", "XM8");
    private static final List<String> SNIPERS = Arrays.asList("AWP", "BARRETT M99", "DRAGUNOV", "DSR-1",
            "M700", "M200 CHEYTAC", "MSG90");
    private static final List<String> OTHER_GUNS = Arrays.asList("BAZOOKA", "GATLING GUN", "KAC", "KRISS",
            "M60", "MICRO GALIL", "MP5", "P90", "RPK", "SPAS12", "TOMMY", "UZI", "WINCHESTER", "XM1014");

    /**
     * The create listener fills this list with every player made during the test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Every source reports a 100 ms length, so creating players from raw resources does not
        // fail.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void firstLaunchFillsEachPageInUtilsOrderAndLaterImportsAddNoRow() {
        checkPages(Robolectric.setupActivity(ChooseWeaponActivity.class));
        // A second launch skips the import; a repeated import inserts no row twice.
        checkPages(Robolectric.setupActivity(ChooseWeaponActivity.class));
        // A third import, called directly, runs against rows that already exist. CONFLICT_IGNORE
        // on the unique name keeps the rifle count at 18.
        Utils.createAppDatabase(RuntimeEnvironment.getApplication());
        assertEquals(RIFLES.size(), DBManager.INSTANCE.getWeaponList(1).size());
    }

    @Test
    public void tappingCellPlaysClickAndOpensMainActivityWithItsNameAndDestroyReleasesPlayers() {
        ActivityController<ChooseWeaponActivity> controller = Robolectric.buildActivity(ChooseWeaponActivity.class).setup();
        ChooseWeaponActivity activity = controller.get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.sniper_recycler);
        // Position 1 of the sniper page holds BARRETT M99, the second entry of SNIPERS.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("BARRETT M99", started.getStringExtra("weapon_name"));
        List<Integer> playing = new ArrayList<>();
        // This counts only players in the STARTED state, keyed by the raw resource they were
        // created from.
        for (MediaPlayer player : players)
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED)
                playing.add(shadowOf(player).getSourceResId());
        assertEquals(Arrays.asList(R.raw.click), playing);

        // Destroying the launcher must bring every collected player to END.
        controller.destroy();
        for (MediaPlayer player : players)
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    private void checkPages(ChooseWeaponActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        // This runs the work the page change posts to the main thread before the recyclers are
        // looked up.
        ShadowLooper.idleMainLooper();
        // This checks that the adapter resolves TITLES[0] to its string.
        assertEquals("Rifles", pager.getAdapter().getPageTitle(0));
        assertEquals(RIFLES, shownNames(activity, R.id.rifle_recycler));
        assertEquals(SNIPERS, shownNames(activity, R.id.sniper_recycler));
        assertEquals(OTHER_GUNS, shownNames(activity, R.id.other_recycler));
    }

    // Binds every cell of the page through its adapter and reads the names that the cells show.
    private List<String> shownNames(ChooseWeaponActivity activity, int recyclerId) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(recyclerId);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> names = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Unlike reading the recycler's children, this reaches positions that are off screen.
            // View type 0 is passed for every position.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
            adapter.bindViewHolder(holder, position);
            names.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
