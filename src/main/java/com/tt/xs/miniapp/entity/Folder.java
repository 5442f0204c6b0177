/*
 * Parcelable group of media entries under a folder name, with a separate count field that
 * addEntity does not update and that travels through the parcel exactly as it was set.
 */
package com.tt.xs.miniapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tt.xs.miniapphost.entity.MediaEntity;

import java.util.ArrayList;

public class Folder implements Parcelable {

    // 文件夹名称
    public String name;
    // 总共文件数
    public int count;

    //文件列表
    ArrayList<MediaEntity> mediaEntities = new ArrayList<>();

    /**
     * Reads name, count and list in the same order writeToParcel writes them; changing either side
     * alone would misalign every later field.
     */
    protected Folder(Parcel in) {
        name = in.readString();
        count = in.readInt();
        // Replaces the initial empty list with one rebuilt through MediaEntity.CREATOR.
        mediaEntities = in.createTypedArrayList(MediaEntity.CREATOR);
    }


    public Folder(String name) {
        this.name = name;
    }

    public void addEntity(MediaEntity mediaEntity) {
        mediaEntities.add(mediaEntity);
    }

    /**
     * Returns the live list, so a caller's additions or removals change this folder directly.
     */
    public ArrayList<MediaEntity> getMediaEntities() {
        return mediaEntities;
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        // Written last, matching the read in the Parcel constructor.
        dest.writeTypedList(mediaEntities);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
