/*
 * Lists DouYingDate entries, each row showing a name, a time, a highlight for the entry chosen in
 * DouYingActivity.isDouYingFlag, and a cover picked from four images. One entry at a time can be
 * previewed: its raw audio resource is copied to a file under AppData.Path_H264_Save and played by
 * an AudioDecoder, while the row's play icon animates. playingPosition, playImageView and
 * audioDecoder together hold that playback state, and clicks, rebinding and the decoder's endPlay
 * callback all update it. The "use" button stores the chosen position in the static flag and
 * finishes the activity.
 */
package com.privavio.unity.wifi.jjdrone.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavio.hnmjpeg.voice.AudioDecoder;
import com.privavio.unity.wifi.jjdrone.R;
import com.privavio.unity.wifi.jjdrone.data.AppData;
import com.privavio.unity.wifi.jjdrone.data.DouYingDate;
import com.privavio.unity.wifi.jjdrone.ui.activity.DouYingActivity;
import com.privavio.unity.wifi.jjdrone.utils.UIUtils;

import java.io.InputStream;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Row count and bound data both come straight from this list, so any change to it needs a
     * matching adapter notification.
     */
    public List<DouYingDate> recyclerList;
    private Activity mContext;
    /**
     * A single Animation is shared by whichever play icon is active; it is loaded once and given a
     * linear interpolator for a constant rate.
     */
    private Animation animation;
    /**
     * Bound to the looper of the thread that builds the adapter; used to move decoder callbacks
     * onto that thread.
     */
    Handler handler = new Handler();

    public RecyclerViewAdapter(Activity context, List<DouYingDate> entityList) {
        this.mContext = context;
        this.recyclerList = entityList;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.img_animation);
        animation.setInterpolator(new LinearInterpolator());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_recycler,parent,false);
        return new RecyclerViewHolder(view);
    }

    /**
     * -1 means nothing is playing. playImageView is the icon currently animating, and it may
     * belong to a recycled holder.
     */
    int playingPosition = -1;
    ImageView playImageView = null;
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Log.d("ccc", "onBindViewHolder: position="+position+" playingPosition="+playingPosition);
        DouYingDate douYingDate = recyclerList.get(position);
        ((RecyclerViewHolder)holder).tv_musicName.setText(douYingDate.musicName);
        ((RecyclerViewHolder)holder).tv_music_time.setText("00:"+douYingDate.musicTime);
        // Highlights the row whose position equals the flag set by "use". The cover below cycles
        // through four images by position%4, so position 5 gets the second image.
        if (position == DouYingActivity.isDouYingFlag) {
            ((RecyclerViewHolder)holder).rl_1.setBackgroundResource(R.mipmap.uav_douying_choose);
        }else {
            ((RecyclerViewHolder)holder).rl_1.setBackgroundResource(0);
        }

        ((RecyclerViewHolder)holder).uav_music_photo_bg.setBackgroundResource((new int[]{R.mipmap.uav_music_photo_1, R.mipmap.uav_music_photo_2,
                R.mipmap.uav_music_photo_3, R.mipmap.uav_music_photo_4})[position%4]);
        ((RecyclerViewHolder)holder).uav_music_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any current playback is stopped first, so only one decoder exists at a time.
                // Tapping a different row then starts that row, while tapping the row that is
                // already playing just clears playingPosition and leaves it stopped.
                if (playImageView != null) stopMusic(-1);

                if (playingPosition != position){
                    playImageView = ((RecyclerViewHolder)holder).uav_music_play;
                    playImageView.setBackgroundResource(R.mipmap.uav_music_play_n);
                    playImageView.startAnimation(animation);
                    playMusic(position);
                    playingPosition = position;
                }else {
                    playingPosition=-1;
                }
            }
        });

        // When the playing row is rebound into a new holder after scrolling, the animation moves
        // from the old icon to the new one so playImageView follows the visible row.
        if (playingPosition == position && playImageView != null) {
            playImageView.clearAnimation();
            playImageView = ((RecyclerViewHolder)holder).uav_music_play;
            playImageView.setBackgroundResource(R.mipmap.uav_music_play_n);
            playImageView.startAnimation(animation);
        }


        // Holders are recycled, so every other row is reset to the idle icon with no animation.
        if (playingPosition != position){
            ((RecyclerViewHolder)holder).uav_music_play.setBackgroundResource(R.mipmap.uav_music_play_f);
            ((RecyclerViewHolder)holder).uav_music_play.clearAnimation();
        }

        ((RecyclerViewHolder)holder).tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the chosen position where bind and DouYingActivity read it, then closes
                // the screen.
                DouYingActivity.isDouYingFlag = position;
                ((RecyclerViewHolder)holder).rl_1.setBackgroundResource(R.mipmap.uav_douying_choose);
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return recyclerList.size();
    }

    /**
     * Caches the row's views once per holder, so binding skips repeated lookups.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_musicName;
        private TextView tv_music_time;
        private TextView tv_use;
        private ImageView uav_music_photo_bg;
        private ImageView uav_music_play;
        private RelativeLayout rl_1;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_musicName = itemView.findViewById(R.id.tv_musicName);
            tv_music_time = itemView.findViewById(R.id.tv_music_time);
            tv_use = itemView.findViewById(R.id.tv_use);
            uav_music_photo_bg = itemView.findViewById(R.id.uav_music_photo_bg);
            uav_music_play = itemView.findViewById(R.id.uav_music_play);
            rl_1 = itemView.findViewById(R.id.rl_1);
        }
    }


    public AudioDecoder audioDecoder;
    /** 播放音乐 **/
    private void playMusic(int position) {
        // Does nothing while a decoder exists, and relies on stopMusic to null it first. The
        // resource is read into memory, written over a fixed file name after deleting the previous
        // copy, and opened by a new decoder.
        if (audioDecoder == null) {
            byte[] saveDataBytes = getFromRaw(recyclerList.get(position).rawResrc);
            UIUtils.deleteFile(AppData.Path_H264_Save + "palyMusic.aac");
            UIUtils.write(AppData.Path_H264_Save+"palyMusic.aac",saveDataBytes,0,saveDataBytes.length);
            audioDecoder = new AudioDecoder(AppData.Path_H264_Save+"palyMusic.aac");
            // The listener is attached before start so that end-of-playback reaches this adapter.
            audioDecoder.audioListener = audioListener;
            audioDecoder.isVoicePlay = true;
            audioDecoder.start();
        }
    }

    /** 停止播放音乐 **/
    private void stopMusic(int position) {
        // Dereferences playImageView, so callers check it is non-null first. The decoder is then
        // detached, released, stopped and nulled so that the next playMusic builds a fresh one.
        playImageView.setBackgroundResource(R.mipmap.uav_music_play_f);
        playImageView.clearAnimation();
        playImageView = null;

        if (audioDecoder != null) {
            audioDecoder.audioListener = null;
            audioDecoder.mWorker.release();
            audioDecoder.stop();
            audioDecoder = null;
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read. Returns null when opening
     * or reading throws.
     */
    public byte[] getFromRaw(int rawResrc){
        byte[] bytes;
        try (InputStream in = mContext.getResources().openRawResource(rawResrc))
        {
            int length = in.available();
            bytes = new byte[length];
            in.read(bytes);

        }catch(Exception e)
        {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }

    /**
     * endPlay is posted to the handler so that view changes run on its thread. The null check
     * skips the reset when the user already stopped playback.
     */
    AudioDecoder.AudioListener audioListener = new AudioDecoder.AudioListener() {
        @Override
        public void endPlay() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playImageView != null){
                        playingPosition=-1;
                        stopMusic(-1);
                    }
                }
            });
        }

        @Override
        public void onPcmData(byte[] pcmdata, int size) {

        }
    };
}
