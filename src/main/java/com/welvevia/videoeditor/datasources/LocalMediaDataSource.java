package com.welvevia.videoeditor.datasources;

import android.os.Environment;

import com.welvevia.videoeditor.helpers.FileUtils;
import com.welvevia.videoeditor.media.MediaInfo;
import com.welvevia.videoeditor.media.VideoClip;
import com.welvevia.videoeditor.repositories.FacebookRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;

/**
 * The device's videos: the video files under external storage, found by their extension and
 * grouped by the name of the folder that holds them. Hidden files and folders are skipped. Every
 * load scans again, so a file added since shows.
 */
public class LocalMediaDataSource implements FacebookRepository.Source {
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "3g2", "m4v", "mkv", "webm", "avi", "mov", "flv", "mpg", "mpeg", "ts", "wmv");

    /**
     * One album per folder name, sorted by name: the title is the folder's name, the duration its
     * video count and the path its first video (the thumbnail).
     */
    public Observable<ArrayList<MediaInfo>> loadAlbums() {
        return Observable.fromCallable(() -> {
            ArrayList<MediaInfo> albums = new ArrayList<>();
            for (Map.Entry<String, List<File>> folder : scan().entrySet()) {
                List<File> files = folder.getValue();
                albums.add(new MediaInfo(folder.getKey(), files.size(), files.get(0).getPath()));
            }
            return albums;
        });
    }

    /**
     * The videos of the folders named folderName, sorted by path.
     */
    @Override
    public Observable<ArrayList<VideoClip>> loadVideos(String folderName) {
        return Observable.fromCallable(() -> {
            ArrayList<VideoClip> videos = new ArrayList<>();
            List<File> files = scan().get(folderName);
            if (files != null) {
                for (File file : files) {
                    videos.add(new VideoClip(file.getPath(), file.getName(), null));
                }
            }
            return videos;
        });
    }

    private static TreeMap<String, List<File>> scan() {
        TreeMap<String, List<File>> folders = new TreeMap<>();
        for (File file : FileUtils.findFiles(Environment.getExternalStorageDirectory(), VIDEO_EXTENSIONS)) {
            List<File> folder = folders.get(file.getParentFile().getName());
            if (folder == null) {
                folder = new ArrayList<>();
                folders.put(file.getParentFile().getName(), folder);
            }
            folder.add(file);
        }
        return folders;
    }
}
