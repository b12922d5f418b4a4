/*
 * Stand-in for the shared image list of the PictureSelector library, which no registry serves: a
 * singleton holding the last list saved before the preview screen is opened.
 */
package com.luck.picture.lib.observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class ImagesObservable {
    private static final ImagesObservable INSTANCE = new ImagesObservable();

    private final List<LocalMedia> savedMedia = new ArrayList<>();

    private ImagesObservable() {
    }

    public static ImagesObservable getInstance() {
        return INSTANCE;
    }

    /** Replaces the held list with a copy of medias (null clears it). */
    public synchronized void saveLocalMedia(List<LocalMedia> medias) {
        savedMedia.clear();
        if (medias != null) {
            savedMedia.addAll(medias);
        }
    }

    /** A copy of the last saved list; read by PicturePreviewActivity. */
    public synchronized List<LocalMedia> readLocalMedias() {
        return new ArrayList<>(savedMedia);
    }
}
