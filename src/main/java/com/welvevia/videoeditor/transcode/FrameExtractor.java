/*
 * Extracts every frame of a video as numbered JPEG images in one FfmpegTask run, blocking until
 * ffmpeg exits. Its own onProgress and cancel hooks do nothing.
 */
package com.welvevia.videoeditor.transcode;

import com.welvevia.videoeditor.managers.StoragePaths;

import java.util.ArrayList;

public class FrameExtractor extends ProgressTask implements ProgressTask.ProgressListener{

    private String inputPath;
    private String outputDir;
    private int duration;  // [ms]

    public FrameExtractor(String inputPath, String outputDir, int duration) {
        this.inputPath = inputPath;
        this.outputDir = outputDir;
        this.duration = duration;
    }

    @Override
    public String run() {
        ArrayList<String> commands = new ArrayList<>();
        commands.add("-y");
        commands.add("-i");
        commands.add(inputPath);
        commands.add("-qscale");
        commands.add("2");
        // Images go to StoragePaths.pictureDir as 0001.jpeg, 0002.jpeg and so on; -qscale 2 asks
        // for high JPEG quality.
        commands.add(StoragePaths.pictureDir + "/%04d.jpeg");

        FfmpegTask ffmpegTask = new FfmpegTask(commands.toArray(new String[commands.size()]), this.inputPath, null);
        // Replaces the length read from metadata with the caller's value.
        ffmpegTask.setDuration(duration);
        ffmpegTask.setListener(this);

        // ffmpegTask.run() return null
        ffmpegTask.run();
        return null;
    }

    @Override
    public void onProgress(int progress) {
        ;
    }

    @Override
    public void cancel() {
        ;
    }
}
