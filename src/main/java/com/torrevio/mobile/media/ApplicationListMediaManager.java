/*
 * Serves media from files under getMediaPath that are named by the media id, and
 * getMediaStorageDir supplies a private application directory named applist. getInstance lazily
 * creates one shared instance from the application context. getMedia fills in a missing file path
 * before it hands over to the base manager. Availability checks build a fresh record from the id
 * alone. Adding or updating media is not supported.
 */
package com.torrevio.mobile.media;

import android.content.Context;

import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.strict.Utils;

import java.io.File;

public class ApplicationListMediaManager extends BaseMediaManager {

    private static final String APPLIST_DIR = "applist";
    public static BaseMediaManager INSTANCE;

    public static BaseMediaManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ApplicationListMediaManager((CoreApplication) context.getApplicationContext());
        }
        return INSTANCE;
    }

    private ApplicationListMediaManager(CoreApplication<? extends CoreField> application) {
        super(application);
    }

    public void addOrUpdateMedia(Media media) {
        // Do nothing. Not supported.
    }

    public void addOrUpdateMedias(Media... medias) {
        // Do nothing. Not supported.
    }

    @Override
    public void getMedia(Media media, MediaCallback callback) {
        // A media with a blank file is wrapped in a SimpleMedia copy that points at getMediaPath
        // joined with the id, so id x resolves to that directory's file x. The path is set on the
        // copy, not on the caller's object.
        if (Utils.isBlank(media.getFile())) {
            SimpleMedia smedia = new SimpleMedia(media);
            smedia.setFile(getFile(media.getId()));
            media = smedia;
        }
        super.getMedia(media, callback);
    }

    @Override
    protected Media getMediaFromStorage(String id) {
        // Every record is rebuilt from the id and the derived path, so isMediaAvailable depends
        // only on whether that file's media reports itself available.
        return new SimpleMedia(id, 0, id, id, id, getFile(id));
    }

    private String getFile(String id) {
        return new File(getMediaPath(), id).getAbsolutePath();
    }

    @Override
    protected File getMediaStorageDir(CoreApplication<? extends CoreField> application) {
        return application.getDir(APPLIST_DIR, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isMediaAvailable(String videoId) {
        return getMediaFromStorage(videoId).isAvailable();
    }
}
