/*
 * Static helpers with no shared state. createAppDatabase builds the fixed list of weapon entries,
 * each tying a name and type code to bundled image and sound resources, and hands the whole list
 * to DBManager.INSTANCE.importDB in one call. setMaxVolume raises the music stream to its maximum.
 * checkPermission folds the status of several permissions into one int, so a caller can test them
 * all at once.
 */
package com.drasanex.weapon.sound.virtual.utils;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;

import com.drasanex.weapon.sound.virtual.R;
import com.drasanex.weapon.sound.virtual.database.DBManager;
import com.drasanex.weapon.sound.virtual.object.WeaponObject;

import java.util.ArrayList;

public class Utils {

    /**
     * Each call builds the whole list afresh and imports it. Each entry's arguments are type,
     * name, small image, single-shot sound, machine flag, automatic-fire sound, large image.
     */
    public static void createAppDatabase(Context context) {
        ArrayList<WeaponObject> listWeapons = new ArrayList<>();
        // hasMachineRegime is 1 when the weapon has a separate automatic-fire sound, 0 otherwise
        listWeapons.add(new WeaponObject(1, "AK 47", R.drawable.ak47, R.raw.ak47_0, 1, R.raw.ak47_1, R.mipmap.ak47_lg));
        listWeapons.add(new WeaponObject(1, "AK 74", R.drawable.ak74, R.raw.ak74_0, 1, R.raw.ak74_1, R.mipmap.ak74_lg));
        listWeapons.add(new WeaponObject(1, "AA 12", R.drawable.aa12, R.raw.m16_0, 1, R.raw.m16_1, R.mipmap.aa12_lg));
        // Entries whose flag is 0 pass 0 in place of an automatic-fire sound, and 0 is never a
        // valid Android resource id, so code reading resMachineSound has to check the flag first.
        listWeapons.add(new WeaponObject(2, "ANACONDA", R.drawable.anaconda, R.raw.anaconda_0, 0, 0, R.mipmap.anaconda_lg));
        listWeapons.add(new WeaponObject(1, "AUG", R.drawable.aug, R.raw.aug_0, 1, R.raw.aug_1, R.mipmap.aug_lg));
        listWeapons.add(new WeaponObject(3, "AWP", R.drawable.awp, R.raw.awp_0, 0, 0, R.mipmap.awp_lg));
        listWeapons.add(new WeaponObject(3, "BARRETT M99", R.drawable.barrett, R.raw.barrett_0, 0, 0, R.mipmap.barrett_lg));
        // A few entries, like this one, pass the same drawable as both the small and the large
        // image.
        listWeapons.add(new WeaponObject(4, "BAZOOKA", R.drawable.bazoka, R.raw.bazooka_0, 0, 0, R.drawable.bazoka));
        listWeapons.add(new WeaponObject(2, "BERETTA", R.drawable.beretta, R.raw.beretta_0, 0, 0, R.mipmap.berreta_lg));
        listWeapons.add(new WeaponObject(2, "COLT 1911", R.drawable.colt1911, R.raw.colt1911_0, 0, 0, R.mipmap.colt1911_lg));
        listWeapons.add(new WeaponObject(2, "DEAGLE", R.drawable.deagle, R.raw.deagle_0, 0, 0, R.mipmap.deagle_lg));
        listWeapons.add(new WeaponObject(3, "DRAGUNOV", R.drawable.dragunov, R.raw.dragunov_0, 0, 0, R.mipmap.dragunov_lg));
        listWeapons.add(new WeaponObject(3, "DSR-1", R.drawable.dsr, R.raw.dsr_0, 0, 0, R.mipmap.dsr_lg));
        listWeapons.add(new WeaponObject(1, "FAMAS", R.drawable.famas, R.raw.famas_0, 1, R.raw.famas_1, R.mipmap.famas_lg));
        listWeapons.add(new WeaponObject(1, "G36K", R.drawable.g36k, R.raw.g36k_0, 1, R.raw.g36k_1, R.mipmap.g36k_lg));
        // In this list, type 1 entries all have flag 1 and types 2 and 3 all have flag 0. Type 4
        // mixes both: this entry has an automatic-fire sound, while SPAS12 and WINCHESTER do not.
        listWeapons.add(new WeaponObject(4, "GATLING GUN", R.drawable.gatling, R.raw.gatling_0, 1, R.raw.gatling_1, R.mipmap.gatling_lg));
        listWeapons.add(new WeaponObject(2, "GLOCK 18", R.drawable.glock18, R.raw.glock18_0, 0, 0, R.mipmap.glock18_lg));
        listWeapons.add(new WeaponObject(1, "K1A", R.drawable.k1a, R.raw.k1a_0, 1, R.raw.k1a_1, R.drawable.k1a));
        listWeapons.add(new WeaponObject(1, "K2", R.drawable.k2, R.raw.k2_0, 1, R.raw.k2_1, R.mipmap.k2_lg));
        listWeapons.add(new WeaponObject(4, "KAC", R.drawable.kac_lg, R.raw.rpk_0, 1, R.raw.rpk_1, R.mipmap.kac_lg));
        listWeapons.add(new WeaponObject(4, "KRISS", R.drawable.kriss, R.raw.kriss_0, 1, R.raw.kriss_1, R.mipmap.kriss_lg));
        listWeapons.add(new WeaponObject(1, "M4A1", R.drawable.m4a1, R.raw.m4a1_0, 1, R.raw.m4a1_1, R.mipmap.m4a1_lg));
        listWeapons.add(new WeaponObject(1, "M4A1 SILENCER", R.drawable.m4a1_silencer, R.raw.m4a1_silencer_0, 1, R.raw.m4a1_silencer_1, R.mipmap.m4a1_silencer_lg));
        listWeapons.add(new WeaponObject(2, "M9", R.drawable.m9, R.raw.m9_0, 0, 0, R.drawable.m9));
        listWeapons.add(new WeaponObject(1, "M12s", R.drawable.m12s, R.raw.m12s_0, 1, R.raw.m12s_1, R.mipmap.m12s_lg));
        listWeapons.add(new WeaponObject(1, "M16", R.drawable.m16, R.raw.m16_0, 1, R.raw.m16_1, R.mipmap.m16_lg));
        listWeapons.add(new WeaponObject(4, "M60", R.drawable.m60, R.raw.m60_0, 1, R.raw.m60_1, R.mipmap.m60_lg));
        listWeapons.add(new WeaponObject(3, "M700", R.drawable.m700, R.raw.m700_0, 0, 0, R.mipmap.m700_lg));
        listWeapons.add(new WeaponObject(3, "M200 CHEYTAC", R.drawable.m200_cheytac, R.raw.cheytac, 0, 0, R.mipmap.cheytac_lg));
        listWeapons.add(new WeaponObject(4, "MICRO GALIL", R.drawable.micro_galil, R.raw.micro_galil_0, 1, R.raw.micro_galil_1, R.mipmap.micro_galil_lg));
        listWeapons.add(new WeaponObject(4, "MP5", R.drawable.mp5, R.raw.mp5_0, 1, R.raw.mp5_1, R.mipmap.mp5_lg));
        listWeapons.add(new WeaponObject(3, "MSG90", R.drawable.msg_90, R.raw.msg_90_0, 0, 0, R.mipmap.msg_90_lg));
        listWeapons.add(new WeaponObject(4, "P90", R.drawable.p90, R.raw.p90_0, 1, R.raw.p90_1, R.mipmap.p90_lg));
        listWeapons.add(new WeaponObject(2, "P228", R.drawable.p228, R.raw.p228_0, 0, 0, R.drawable.p228));
        listWeapons.add(new WeaponObject(1, "QBZ", R.drawable.qbz, R.raw.qbz_0, 1, R.raw.qbz_1, R.mipmap.qbz_lg));
        listWeapons.add(new WeaponObject(4, "RPK", R.drawable.rpk, R.raw.rpk_0, 1, R.raw.rpk_1, R.mipmap.rpk_lg));
        listWeapons.add(new WeaponObject(1, "SCAR", R.drawable.scar, R.raw.scarlight_0, 1, R.raw.scarlight_1, R.mipmap.scar_lg));
        listWeapons.add(new WeaponObject(1, "SG552", R.drawable.sg552, R.raw.sg552_0, 1, R.raw.sg552_1, R.mipmap.sg552_lg));
        listWeapons.add(new WeaponObject(4, "SPAS12", R.drawable.spas12, R.raw.spas12_0, 0, 0, R.mipmap.spas12_lg));
        listWeapons.add(new WeaponObject(1, "TAR21", R.drawable.tar21, R.raw.tar21_0, 1, R.raw.tar21_1, R.mipmap.tar21_lg));
        listWeapons.add(new WeaponObject(4, "TOMMY", R.drawable.tommy, R.raw.thompson_0, 1, R.raw.thompson_1, R.mipmap.tommy_lg));
        listWeapons.add(new WeaponObject(1, "TYPE89", R.drawable.type89, R.raw.type89_0, 1, R.raw.type89_1, R.drawable.type89));
        listWeapons.add(new WeaponObject(4, "UZI", R.drawable.uzi, R.raw.uzi_0, 1, R.raw.uzi_1, R.mipmap.uzi_lg));
        listWeapons.add(new WeaponObject(4, "WINCHESTER", R.drawable.winchester, R.raw.winchester_0, 0, 0, R.mipmap.winchester_lg));
        listWeapons.add(new WeaponObject(1, "XM8", R.drawable.xm8, R.raw.xm8_0, 1, R.raw.xm8_1, R.mipmap.xm8_lg));
        listWeapons.add(new WeaponObject(4, "XM1014", R.drawable.xm1014, R.raw.xm1014_0, 0, 0, R.mipmap.xm1014_lg));
        // The complete list is passed in one call, in the order the entries were added.
        DBManager.INSTANCE.importDB(listWeapons, context);
    }

    /**
     * Sets STREAM_MUSIC, the stream used for media playback, to the maximum that
     * getStreamMaxVolume reports for this device.
     */
    public static void setMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 requests neither FLAG_SHOW_UI nor FLAG_PLAY_SOUND, so the change shows no volume
        // panel and plays no feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /**
     * checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). The sum is
     * therefore 0 exactly when every permission is granted, and otherwise equals minus the number
     * denied. For example, three permissions with one denied gives -1. An empty array gives 0.
     */
    public static int checkPermission(String[] perms, Context context) {
        int sum = 0;
        for (String perm : perms) {
            // There is no early exit: every permission is queried even after one is denied, so the
            // result counts all denials.
            sum = sum + ContextCompat.checkSelfPermission(context, perm);
        }
        return sum;
    }

}
