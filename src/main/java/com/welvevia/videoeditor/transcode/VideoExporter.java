/*
 * Exports an edited clip in up to three blocking passes and returns the final file path, or null
 * when any pass fails. First, an optional ffmpeg pass trims or re-encodes the input into
 * cut_file.mp4. Next, a ClipProcessor pass applies edits and rotation into a temp file, unless
 * copyOnly is set. Last, an ffmpeg step muxes, mixes or drops audio, or the file is copied as is,
 * and the media scanner is asked to index the result. The flags copyOnly, trimmed and cutting
 * record which passes run, and onProgress and onEncodeProgress use them to place each pass's
 * percentage within one overall progress range.
 */
package com.welvevia.videoeditor.transcode;

import android.media.MediaExtractor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import com.welvevia.videoeditor.common.Logger;
import com.welvevia.videoeditor.common.MainApplication;
import com.welvevia.videoeditor.managers.PlaybackController;
import com.welvevia.videoeditor.managers.StoragePaths;
import com.welvevia.videoeditor.editing.ClipProcessor;
import com.welvevia.videoeditor.encoding.ClipSettings;
import com.welvevia.videoeditor.helpers.FileUtils;
import com.welvevia.videoeditor.helpers.TimeFormatter;
import com.welvevia.videoeditor.media.MusicTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoExporter extends ProgressTask implements ClipProcessor.ClipListener, ProgressTask.ProgressListener {

    ClipProcessor processor;
    FfmpegTask ffmpegTask;
    ClipSettings settings;
    /**
     * Guards processor, so cancel does not use it while run clears it.
     */
    private Object lock;
    boolean copyOnly;
    /**
     * trimmed becomes true once a cut or re-encode pass has started, and cutting is true only
     * while that pass runs.
     */
    boolean trimmed;
    boolean cutting;
    /**
     * Holds the last value from onEncodeProgress, and onProgress adds the final ffmpeg pass's
     * share to it.
     */
    private int progress;   // progress when combine audio

    public VideoExporter(ClipSettings settings) {
        this.settings = settings;
        this.lock = new Object();
        this.processor = null;
        this.copyOnly = false;
        this.trimmed = false;
        this.cutting = false;
        this.progress = 0;
    }

    static void logScanCompleted(String path, Uri uri) {
        Logger.debug("Scan completed: " + path + ", uri: " + uri);
    }

    @Override
    public String run() {

        String inputPath = settings.getInputPath();
        String inputName = FileUtils.getFileName(inputPath);

        // output temp file path for merge audio
        String tempOutput = StoragePaths.videoDir + "/video_" + inputName;
        // output file path for final file
        String finalOutput = FileUtils.generateOutputName() + ".mp4";
        // input of the effect pass: the original file or the re-encoded cut file
        String sourcePath;

        // nothing to re-encode when there are no edits and no rotation
        if (!PlaybackController.getInstance().hasEdits() && settings.getRotation() == 0) {
            // With copyOnly set, the ClipProcessor pass is skipped and the source file goes
            // straight to the audio step.
            copyOnly = true;
        }

        // trim video to the selected range
        if (settings.hasTrim()) {
            sourcePath = StoragePaths.videoDir + "/cut_file.mp4";
            cutting = true;
            trimmed = true;

            int startMs = settings.getTrimStart();
            // Example: a trim from 2000 to 7000 ms starts at 2000 and lasts 5000 ms, and that 5000
            // also becomes this pass's 100 percent.
            int duration = settings.getTrimEnd() - startMs;

            String startTime = TimeFormatter.formatHms(startMs);
            String durationTime = TimeFormatter.formatHms(duration);

            File file = new File(sourcePath);
            if (file.exists()) {
                file.delete();
            }

            ArrayList<String> commands = new ArrayList<>();
            commands.add("-y");
            // -ss placed before -i seeks within the input, and -t limits the output to the trimmed
            // length.
            commands.add("-ss");
            commands.add(startTime);
            commands.add("-i");
            commands.add(inputPath);
            commands.add("-t");
            commands.add(durationTime);
            commands.add("-s");
            commands.add(settings.getWidth() + ":" + settings.getHeight());
            commands.add("-b:v");
            commands.add("1500k");
            commands.add("-async");
            commands.add("1");
            commands.add(sourcePath);

            ffmpegTask = new FfmpegTask(commands.toArray(new String[commands.size()]), inputPath, sourcePath);

            //set duration
            ffmpegTask.setDuration(duration);
            ffmpegTask.setListener(this);
            // A failed or cancelled cut ends the export with null. On success the reference is
            // dropped, so cancel no longer targets this task.
            if (ffmpegTask.run() == null) {
                return null;
            }
            ffmpegTask = null;
        } else {
            boolean needsReencode = true;
            MediaExtractor ext = new MediaExtractor();
            try {
                ext.setDataSource(inputPath);
                int trackIndex = ClipProcessor.findTrack(ext);
                // Re-encodes when findTrack returns -1, or when the input cannot be opened,
                // because needsReencode then keeps its true default. Otherwise the original file
                // feeds the effect pass directly.
                needsReencode = trackIndex == -1;
            } catch (IOException ignored) {
            }
            if (needsReencode) {
                sourcePath = StoragePaths.videoDir + "/cut_file.mp4";
                cutting = true;
                trimmed = true;

                ArrayList<String> commands = new ArrayList<>();
                commands.add("-y");
                commands.add("-i");
                commands.add(inputPath);
                commands.add("-s");
                commands.add(settings.getWidth() + ":" + settings.getHeight());
                commands.add("-b:v");
                commands.add("1500k");
                commands.add(sourcePath);

                ffmpegTask = new FfmpegTask(commands.toArray(new String[commands.size()]), inputPath, sourcePath);

                //set duration
                ffmpegTask.setDuration(settings.getDuration());
                // Progress for this pass is measured against the whole clip length from settings,
                // not the length read from metadata.
                ffmpegTask.setListener(this);
                if (ffmpegTask.run() == null) {
                    return null;
                }
                ffmpegTask = null;
            } else {
                sourcePath = inputPath;
            }
        }

        // Marks the cut pass as finished, so later ffmpeg progress gets the final-pass share in
        // onProgress.
        cutting = false;
        // apply effect to video
        File file = new File(tempOutput);
        if (file.exists()) {
            file.delete();
        }

        // The effect pass starts from 0. In the trimmed case, onEncodeProgress itself adds the 40
        // that the cut pass covered.
        progress = 0;

        if (!copyOnly) {
            FileUtils.prepareFile(tempOutput);
            processor = new ClipProcessor(sourcePath);

            if (settings.getDuration() != 0) {
                processor.setDuration(settings.getDuration());
            }
            // From API 21 on the rotation offset is zeroed, so the processor receives the full
            // rotation from settings.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setRotationOffset(0);
            }

            // Set up appropriate scaling
            if (settings.getRotation() % 180 != 0) {
                processor.setOutputSize(settings.getHeight(), settings.getWidth());
            } else {
                processor.setOutputSize(settings.getWidth(), settings.getHeight());
            }

            processor.setListener(this);
            processor.setRotation(settings.getRotation() - settings.getRotationOffset());
            processor.setOutputPath(tempOutput);

            try {
                // A Throwable here sets tempOutput to null, so the audio step is skipped and run
                // returns null.
                Logger.info("Temp output = " + processor.process());
            } catch (Throwable e) {
                e.printStackTrace();
                tempOutput = null;
            }

            // Cleared under the same lock that cancel uses, so cancel stops forwarding to a
            // processor once its pass is over.
            synchronized (lock) {
                processor = null;
            }
        } else {
            copyOnly = true;
            // Without an effect pass, the cut file or the original input is the file handed to the
            // audio step.
            tempOutput = sourcePath;
        }

        if (tempOutput != null) {
            MusicTrack musicTrack = settings.getMusicTrack();
            ArrayList<String> commands = new ArrayList<>();

            if (musicTrack == null) {
                // Input 0 is the processed video and input 1 is the source. The first audio stream
                // of the source is muxed beside the processed video stream without re-encoding.
                if (!copyOnly && settings.keepOriginalAudio()) {
                    commands.add("-i");
                    commands.add(tempOutput);
                    commands.add("-i");
                    commands.add(sourcePath);
                    commands.add("-map");
                    commands.add("1:a:0");
                    commands.add("-map");
                    commands.add("0:v:0");
                    commands.add("-c");
                    commands.add("copy");
                    commands.add(finalOutput);
                } else if (copyOnly && !settings.keepOriginalAudio()) {
                    commands.add("-i");
                    commands.add(tempOutput);
                    commands.add("-vcodec");
                    commands.add("copy");
                    commands.add("-an");
                    commands.add(finalOutput);
                } else {
                    // The remaining cases are copy-only with original audio, and edits without it.
                    // Both copy the file unchanged and leave commands empty, so no ffmpeg pass
                    // runs.
                    try {
                        copyFile(new File(tempOutput), new File(finalOutput));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            } else {
                String audioPath = musicTrack.getPath();
                int audioDuration = musicTrack.getDuration();
                int videoDuration = settings.getDuration();

                commands.add("-i");

                // amerge joins the source audio (input 0) and the music (input 1) into one stream
                // [a], which goes beside the video of the processed file (input 2).
                if (settings.keepOriginalAudio()) {
                    commands.add(sourcePath);
                    commands.add("-i");
                    commands.add(audioPath);
                    commands.add("-i");
                    commands.add(tempOutput);
                    commands.add("-filter_complex");
                    commands.add("[0:a:0][1:a:0]amerge=inputs=2[a]");
                    commands.add("-map");
                    commands.add("2:v:0");
                    commands.add("-map");
                    commands.add("[a]");
                    commands.add("-vcodec");
                    commands.add("copy");

                } else {
                    commands.add(tempOutput);
                    commands.add("-i");
                    commands.add(audioPath);
                    commands.add("-vcodec");
                    commands.add("copy");
                    commands.add("-map");
                    commands.add("0:v:0");
                    commands.add("-map");
                    commands.add("1:a:0");
                }
                // -shortest ends the output with the shorter input, so music longer than the video
                // is cut to the video length.
                if (audioDuration > videoDuration) {
                    commands.add("-shortest");
                }
                commands.add(finalOutput);
            }
            if (commands.size() != 0) {
                ffmpegTask = new FfmpegTask(commands.toArray(new String[commands.size()]), tempOutput, finalOutput);

                ffmpegTask.setListener(this);

                // The result is the output path when the exit code is 0, and null otherwise.
                finalOutput = ffmpegTask.run();

                if (finalOutput == null) {
                    return null;
                }
            }

            // Asks the system media scanner to index the new file; its callback only logs.
            MediaScannerConnection.scanFile(MainApplication.getInstance(),
                    new String[]{finalOutput},
                    null,
                    ScanListener.getInstance());

            return finalOutput;
        }

        // Reached only when the effect pass threw.
        return null;
    }

    @Override
    public void onEncodeProgress(int percentage) {
        if (trimmed) {
            progress = (int) (percentage * 0.5) + 40;
        } else {
            progress = (int) (percentage * 0.9);
        }
        reportProgress(progress);
    }

    /**
     * Copies src to dst in 1024-byte chunks, overwriting dst; an IOException propagates to the
     * caller.
     */
    public void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    @Override
    public void onProgress(int progress) {
        // In copy-only mode with a cut, the cut pass fills 0 to 80 (50 gives 40) and the final
        // ffmpeg pass fills 80 to 100 (50 gives 90). Without a cut, the single pass is reported as
        // is.
        if (this.copyOnly) {
            if (trimmed) {
                if (cutting) {
                    this.reportProgress((int) (progress * 0.8));
                } else {
                    this.reportProgress(progress / 5 + 80);
                }
            } else {
                this.reportProgress(progress);
            }
        } else {
            // Adds the ffmpeg share to the progress reached by the effect pass; during the cut
            // this.progress is 0, giving 0-40, and the audio pass after the effect pass's 90
            // gives 90-100.
            this.reportProgress(this.progress + (int) (progress * (cutting ? 0.4 : 0.1)));
        }
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if(processor != null) {
                processor.cancel();
            }
        }
        if (ffmpegTask != null) {
            ffmpegTask.cancel();
        }
    }
}
