/*
 * Decoding stops quietly at a frame header that is unreadable or longer than the remaining bytes.
 * A read error is only printed. In both cases endPlay still fires, because endPlay is skipped only
 * after stop has cleared the worker's running flag.
 */
package com.privavio.hnmjpeg.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.codecs.aac.ADTSParser;
import org.jcodec.common.model.AudioBuffer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the camera library's AudioDecoder (com.privavio.hnmjpeg, not served). It decodes an
 * ADTS AAC file frame by frame on a worker thread with jcodec's AAC decoder, hands each 16-bit PCM
 * buffer to audioListener, plays it through an AudioTrack while isVoicePlay is set, and calls
 * endPlay at the file's end.
 */
public class AudioDecoder {

    public interface AudioListener {
        void endPlay();

        void onPcmData(byte[] pcmdata, int size);
    }

    public volatile AudioListener audioListener;
    public volatile boolean isVoicePlay;
    public Worker mWorker;
    private final String path;

    public AudioDecoder(String path) {
        this.path = path;
    }

    public void start() {
        mWorker = new Worker();
        mWorker.start();
    }

    public void stop() {
        if (mWorker != null) {
            mWorker.release();
        }
    }

    public class Worker extends Thread {
        private volatile boolean running = true;
        private AudioTrack audioTrack;

        /** Ends decoding after the current frame; the worker then frees its AudioTrack. */
        public void release() {
            running = false;
        }

        @Override
        public void run() {
            try {
                ByteBuffer data = ByteBuffer.wrap(readFile());
                AACDecoder decoder = new AACDecoder(data.duplicate());
                while (running && data.remaining() > 7) {
                    ADTSParser.Header header = ADTSParser.read(data.duplicate());
                    if (header == null || header.getSize() > data.remaining()) {
                        break;
                    }
                    ByteBuffer frame = data.duplicate();
                    frame.limit(frame.position() + header.getSize());
                    data.position(frame.limit());
                    AudioBuffer audio = decoder.decodeFrame(frame, null);
                    byte[] pcm = new byte[audio.getData().remaining()];
                    audio.getData().get(pcm);
                    AudioListener listener = audioListener;
                    if (listener != null) {
                        listener.onPcmData(pcm, pcm.length);
                    }
                    if (isVoicePlay && running) {
                        play(pcm, audio.getFormat());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                }
            }
            AudioListener listener = audioListener;
            if (running && listener != null) {
                listener.endPlay();
            }
        }

        private void play(byte[] pcm, org.jcodec.common.AudioFormat format) {
            if (audioTrack == null) {
                int channel = format.getChannels() == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                int size = Math.max(AudioTrack.getMinBufferSize(format.getSampleRate(), channel,
                        AudioFormat.ENCODING_PCM_16BIT), pcm.length);
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.getSampleRate(), channel,
                        AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
                audioTrack.play();
            }
            audioTrack.write(pcm, 0, pcm.length);
        }

        private byte[] readFile() throws IOException {
            byte[] bytes = new byte[(int) new File(path).length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
                in.readFully(bytes);
            }
            return bytes;
        }
    }
}
