/*
 * Keeps media records in a local database adapter, storing an incoming record only when no copy is
 * stored or the stored version is lower. String ids are parsed as integers for every lookup, and
 * media arriving through the base manager is written before the base class handles it.
 */
package com.torrevio.mobile.media;

import android.app.Application;

import com.torrevio.mobile.CoreApplication;

import java.util.LinkedList;

public class SQLiteMediaManager extends BaseMediaManager implements MediaManager {

    MediaDatabaseAdapter dbAdapter;

    public SQLiteMediaManager(Application application) {
        super((CoreApplication) application);
        dbAdapter = new MediaDatabaseAdapter(application);
    }
    
    @Override
    public void addOrUpdateMedia(Media m){
        if(isUpdateNeeded(m)){
            dbAdapter.addOrUpdateMedia(m);
        }
    }

    private boolean isUpdateNeeded(Media m) {
        // Integer.parseInt throws NumberFormatException for a non-numeric id. Equal versions count
        // as current, so no write happens.
        Media localCopy = dbAdapter.getMedia(Integer.parseInt(m.getId()));
        //if we don't have a local copy or it is an older version, we need update
        return localCopy == null || localCopy.getVersion() < m.getVersion();
    }

    @Override
    public Media getMediaInfo(String mediaID) {
        return dbAdapter.getMedia(Integer.parseInt(mediaID));
    }
    
    /*
     * Whenever new media is available, update media database
     */
    @Override
    protected void mediaArrived(Media m){
        // This write skips the version check, unlike addOrUpdateMedia.
        dbAdapter.addOrUpdateMedia(m);
        super.mediaArrived(m);
    }

    @Override
    public void addOrUpdateMedias(Media... medias) {
        LinkedList<Media> mList = new LinkedList<Media>();
        
        //make a list of media to add
        for(Media media : medias){
            if(isUpdateNeeded(media))
                mList.add(media);
        }
        
        // Only stale or new records are sent in one batch; an empty array is still passed when
        // none qualify.
        dbAdapter.addOrUpdateMedias(mList.toArray(new Media[mList.size()]));
    }

    @Override
    public boolean isMediaAvailable(String mediaID) {
        Media m = getMediaInfo(mediaID);
        // A missing record counts as unavailable.
        return m != null && m.isAvailable();
    }

}
