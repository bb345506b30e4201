/*
 * Plain data holder for one weapon entry: a type code, a display name, resource ids for a small
 * and a large image, a single-shot sound and an automatic-fire sound, and an int flag for that
 * second sound. One constructor takes the values directly, as Utils.createAppDatabase does; the
 * other rebuilds an entry from a database Cursor row.
 */
package com.drasanex.weapon.sound.virtual.object;

import android.database.Cursor;

public class WeaponObject {
    private int type;
    private String name;
    private int resImage;
    private int resSound;
    /**
     * Stored as an int and read with cursor.getInt; the seeded list uses only 1 or 0.
     */
    private int hasMachineRegime;
    private int resMachineSound;
    private int resImageLarge;

    /**
     * The machineSound parameter is stored in resMachineSound; the argument order matches the
     * Cursor column order read below.
     */
    public WeaponObject(int type, String name, int resImage, int resSound, int hasMachineRegime, int machineSound, int resImageLarge) {
        this.type = type;
        this.name = name;
        this.resImage = resImage;
        this.resSound = resSound;
        this.hasMachineRegime = hasMachineRegime;
        this.resMachineSound = machineSound;
        this.resImageLarge = resImageLarge;
    }

    /**
     * Reads the row the cursor is already positioned on, by fixed index, so a query must select
     * columns in exactly this order: type, name, resImage, resSound, hasMachineRegime,
     * resMachineSound, resImageLarge.
     */
    public WeaponObject(Cursor cursor) {
        this.type = cursor.getInt(0);
        this.name = cursor.getString(1);
        this.resImage = cursor.getInt(2);
        this.resSound = cursor.getInt(3);
        this.hasMachineRegime = cursor.getInt(4);
        this.resMachineSound = cursor.getInt(5);
        this.resImageLarge = cursor.getInt(6);
    }

    public int getResImageLarge() {
        return resImageLarge;
    }

    public void setResImageLarge(int resImageLarge) {
        this.resImageLarge = resImageLarge;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResImage() {
        return resImage;
    }

    public void setResImage(int resImage) {
        this.resImage = resImage;
    }

    public int getResSound() {
        return resSound;
    }

    public void setResSound(int resSound) {
        this.resSound = resSound;
    }

    public int getHasMachineRegime() {
        return hasMachineRegime;
    }

    public void setHasMachineRegime(int hasMachineRegime) {
        this.hasMachineRegime = hasMachineRegime;
    }

    public int getResMachineSound() {
        return resMachineSound;
    }

    public void setResMachineSound(int resMachineSound) {
        this.resMachineSound = resMachineSound;
    }
}
