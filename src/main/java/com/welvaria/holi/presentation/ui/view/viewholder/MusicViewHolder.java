/*
 * Row for one song in the music list. bind fills the title, artist, cover and seek bar, then
 * displayComponentView shows or hides the player controls according to the view model's played and
 * paused flags. While a song plays, a Timer task adds 1000 to the seek bar every second until it
 * reaches the duration, then marks the model stopped. The play/pause button toggles the paused
 * flag, notifies the listener, and starts or stops that ticking. The timer field holds the running
 * schedule, and each bind cancels it first.
 */
package com.welvaria.holi.presentation.ui.view.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaria.holi.R;
import com.welvaria.holi.presentation.ui.view.viewmodel.SongViewModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The {@link RecyclerView.ViewHolder} used to display songs in the song {@link RecyclerView}
 */

public class MusicViewHolder extends RecyclerView.ViewHolder {

    private final View view;
    @BindView(R.id.fragment_music_item_topLayout)
    LinearLayout topLayout;
    @BindView(R.id.fragment_music_item_music_layout)
    LinearLayout playerLayout;
    @BindView(R.id.background_selected)
    ImageView background;
    @BindView(R.id.fragment_music_item_seekbar)
    SeekBar seekBar;
    @BindView(R.id.fragment_music_item_playpause_button)
    ImageView playPauseButton;
    @BindView(R.id.fragment_music_item_title)
    TextView title;
    @BindView(R.id.fragment_music_item_thumbnail)
    ImageView thumbnail;
    @BindView(R.id.fragment_music_item_artist)
    TextView artist;
    private final Context context;
    /**
     * A cancelled Timer cannot take new tasks, so every path that stops the ticking and may resume
     * later replaces this with a fresh Timer.
     */
    private Timer timer;

    public MusicViewHolder(View view, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        this.view = view;
        this.context = context;
    }

    /**
     * Binds the {@link SongViewModel} to the ViewHolder.
     *
     * @param songViewModel
     * @param listener            the {@link OnSongClickedListener} notified when the song is started, paused or resumed
     * @param seekBarListener
     */
    public void bind(final SongViewModel songViewModel, final OnSongClickedListener listener, SeekBar.OnSeekBarChangeListener seekBarListener) {
        // A click anywhere on the row reports a start, whatever the current played or paused state
        // is.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSongStarted(songViewModel);
            }
        });

        title.setText(songViewModel.getSong().getTitle());
        artist.setText(songViewModel.getSong().getArtist());
        // The duration string is parsed as a long and narrowed to int; a null or non-numeric value
        // throws NumberFormatException here. Every tick repeats the same parse.
        seekBar.setMax((int) Long.parseLong(songViewModel.getSong().getDuration()));
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        thumbnail.setImageDrawable(Drawable.createFromPath(songViewModel.getSong().getAlbumThumbnail()));


        displayComponentView(songViewModel);

        playerLayout.bringToFront();
        view.invalidate();
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                background.setVisibility(View.VISIBLE);
                // The flag flips first, so the branch below acts on the new state: a paused song
                // resumes and a playing one pauses.
                songViewModel.setPaused(!songViewModel.isPaused());
                if (!songViewModel.isPaused()) {

                    if (listener != null)
                        listener.onSongResumed(songViewModel);
                    seekBar.setProgress((int) songViewModel.getSong().getCurrentAdvance());
                    playPauseButton.setImageResource(R.drawable.ic_pause_white_24dp);

                    // Scheduling needs timer to hold an uncancelled Timer, such as the one left by
                    // the pause branch below or by the paused path of displayComponentView.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Example with duration 3500 and progress 2000: one tick gives 3000.
                            // On the next tick 4000 is not below 3500, so the bar jumps to its max
                            // and the ticking ends.
                            if (seekBar.getProgress() + 1000 < Long.parseLong(songViewModel.getSong().getDuration())) {
                                seekBar.setProgress(seekBar.getProgress() + 1000);
                            } else {
                                seekBar.setProgress(seekBar.getMax());
                                // Only this task stops; the timer, which this thread leaves
                                // alone, stays ready for the next resume.
                                cancel();
                                songViewModel.setPlayed(false);
                                songViewModel.setPaused(true);
                            }
                        }
                    }, 0, 1000);
                } else {
                    if (listener != null)
                        listener.onSongPaused(songViewModel);
                    playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                    // Cancels the running tick task and swaps in a new Timer so that the next
                    // resume has one to schedule on.
                    if (timer != null) {
                        timer.cancel();
                        timer = new Timer();
                    }
                }
            }
        });
    }

    /**
     * Displays the right component view depending on the state (paused or played)
     *
     * @param songViewModel {@link SongViewModel} used to retrieve the state
     */
    private void displayComponentView(final SongViewModel songViewModel) {
        // The previous bind's timer stops, so no earlier run keeps moving this row's seek bar.
        if (timer != null)
            timer.cancel();
        if (!songViewModel.isPlayed()) {
            playerLayout.setVisibility(View.GONE);
            playPauseButton.setImageResource(R.drawable.ic_pause_white_24dp);
            background.setVisibility(View.GONE);
        } else {
            background.setVisibility(View.VISIBLE);
            timer = new Timer();
            playerLayout.setVisibility(View.VISIBLE);
            seekBar.setProgress((int) songViewModel.getSong().getCurrentAdvance());
            // Playing and not paused: ticking starts at once from the model's current advance and
            // repeats every 1000 ms on the timer's own thread.
            if (!songViewModel.isPaused()) {
                playPauseButton.setImageResource(R.drawable.ic_pause_white_24dp);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (seekBar.getProgress() + 1000 < Long.parseLong(songViewModel.getSong().getDuration())) {
                            seekBar.setProgress(seekBar.getProgress() + 1000);
                        } else {
                            seekBar.setProgress(seekBar.getMax());
                            cancel();
                            songViewModel.setPlayed(false);
                            songViewModel.setPaused(true);
                        }
                    }
                }, 0, 1000);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                // Paused: there is no ticking, and the timer is replaced so that a later button
                // press can schedule on it.
                if (timer != null) {
                    timer.cancel();
                    timer = new Timer();
                }
            }
        }
    }

    /**
     * Exposes the timer so that other code can stop or replace the ticking; displayComponentView
     * cancels whatever is stored here on the next bind.
     */
    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    /**
     * Interface used to notify when a song is started, paused or resumed.
     */
    public interface OnSongClickedListener {
        void onSongStarted(SongViewModel song);
        void onSongPaused(SongViewModel song);
        void onSongResumed(SongViewModel song);
    }
}
