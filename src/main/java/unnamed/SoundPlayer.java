/*
 * Loads and plays sound clips through the Samsung AudioClip API in one of two modes. Native mode
 * builds an AudioClip from each resource path up front; byte mode reads each resource into memory
 * and creates the AudioClip from those bytes when that sound is played. For each name, the
 * extensions .mmf, .mid and .mp3 are tried in that order and the first that works is kept. play
 * either plays at once or, when load started the worker thread, posts the request for run to pick
 * up within about 10 ms. All state is static, so every instance shares one current clip.
 */
package unnamed;

import com.samsung.util.AudioClip;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import phone.Midlet;

public final class SoundPlayer implements Runnable {

    /**
     * Set only once load finishes; until then, play and release return at once.
     */
    public static boolean enabled = false;
    private static boolean useAudioClips = false;
    private static boolean threadRunning = false;
    private static Thread playerThread = null;

    private static AudioClip[] clips = null;
    private static byte[][] clipData = null;
    private static byte[] clipTypes = null;
    private static AudioClip currentClip = null;
    private static int currentIndex = -1;
    private static int pendingIndex = -1;
    private static int pendingLoops = 1;

    public SoundPlayer() {
        enabled = false;
    }

    /**
     * Parallel to clipExtensions: clipTypes stores the extension index, which maps back to the
     * type id passed to AudioClip.
     */
    private static final int[] clipTypeIds = new int[]{1, 2, 3};
    private static final String[] clipExtensions = new String[]{".mmf", ".mid", ".mp3"};

    /**
     * A threadPriority of -1 plays on the caller's thread, and any other value starts the polling
     * thread at that priority. A name stays null when no extension loads.
     */
    public final void load(String[] names, boolean useNativeClips, int threadPriority, boolean unused1, boolean unused2) {
        System.gc();
        useAudioClips = useNativeClips;
        if (useNativeClips) {
            clips = new AudioClip[names.length];
        } else {
            clipData = new byte[names.length][];
            clipTypes = new byte[names.length];
        }

        for (int idx = 0; idx < names.length; idx++) {
            if (useNativeClips) {
                clips[idx] = null;
            } else {
                clipData[idx] = null;
            }

            boolean loaded = false;
            for (int ext = 0; ext < clipExtensions.length && !loaded; ext++) {
                if (useNativeClips) {
                    try {
                        clips[idx] = new AudioClip(clipTypeIds[ext], "/res/" + names[idx] + clipExtensions[ext]);
                        loaded = true;
                    } catch (Exception e) {
                    }
                } else {
                    InputStream in = null;
                    ByteArrayOutputStream out = null;
                    try {
                        // A null stream moves on to the next extension.
                        if ((in = Midlet.getResourceStream("/res/" + names[idx] + clipExtensions[ext])) != null) {
                            out = new ByteArrayOutputStream();
                            int value;
                            while ((value = in.read()) != -1) {
                                out.write(value);
                            }

                            clipData[idx] = out.toByteArray();
                            clipTypes[idx] = (byte) ext;
                            loaded = true;
                        }
                    } catch (Exception e) {
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        if (threadPriority != -1) {
            threadRunning = true;
            playerThread = new Thread(this);
            playerThread.setPriority(threadPriority);
            playerThread.start();
        }
        enabled = true;
    }

    public final void run() {
        while (threadRunning) {
            // Handles only the latest request, since a play call made while another is pending
            // replaces it.
            if (pendingIndex != -1) {
                playClip(pendingIndex, pendingLoops);
                pendingIndex = -1;
            }
            Thread.yield();
            try {
                Thread.sleep(10L);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A loops value of -1 marks music, which plays only when Settings.musicOn is set. Any other
     * value plays only when Settings.soundOn is set.
     */
    public final void play(int index, int loops) {
        if (!enabled) {
            return;
        }
        if (Settings.soundOn || loops == -1) {
            if (Settings.musicOn || loops != -1) {
                if (threadRunning) {
                    pendingIndex = index;
                    pendingLoops = loops;
                } else {
                    playClip(index, loops);
                }
            }
        }
    }

    private void playClip(int channel, int loops) {
        stopClip();
        if (useAudioClips) {
            // In native mode this is null when that name failed to load, which skips playback
            // below.
            currentClip = clips[channel];
        } else if (clipData[channel] != null) {
            try {
                // Byte mode reuses the clip already built for this channel and builds a new one
                // only when the channel changes.
                if (currentIndex != channel) {
                    if (currentClip != null) {
                        currentClip.stop();
                    }
                    currentClip = new AudioClip(
                            clipTypeIds[clipTypes[channel]],
                            clipData[channel],
                            0,
                            clipData[channel].length
                    );
                    currentIndex = channel;
                }
            } catch (Exception e) {
                currentIndex = -1;
            }
        } else {
            currentClip = null;
        }

        if (currentClip != null) {
            try {
                // A loops value of exactly 1 plays once; any other value, -1 included, is passed
                // as 99.
                currentClip.play(loops == 1 ? loops : 99, 5);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True whenever a clip object is held, even after stopClip, because stopClip keeps the
     * reference.
     */
    public static boolean isPlaying() {
        return currentClip != null;
    }

    public static void stopClip() {
        if (currentClip == null) {
            return;
        }
        try {
            currentClip.stop();
        } catch (Exception e) {
        }
    }

    public final void release() {
        if (!enabled) {
            return;
        }
        stopClip();
        if (currentClip != null) {
            currentClip.stop();
            currentClip = null;
        }
        clips = null;
        clipData = null;
        clipTypes = null;
        pendingIndex = -1;
        currentIndex = -1;
        pendingLoops = 1;
        // Clearing the flag ends run's loop within one 10 ms sleep, so join returns.
        if (threadRunning) {
            threadRunning = false;
            try {
                playerThread.join();
            } catch (Exception e) {
            }
            playerThread = null;
        }
        System.gc();
    }
}
