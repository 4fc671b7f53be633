/*
 * Shows one track as a list row with its title, comma-joined artists and cover, plus a player
 * section with a seek bar and play/pause button when the track is being played. bind fills the
 * row, sets the seek bar range, calls displayComponentView to pick the played or idle look, and
 * then attaches the play/pause handler. The timer field is shared by both methods and the
 * accessors. displayComponentView cancels the old timer and creates a new one for a played song.
 * The play/pause handler either schedules a one-second task on the timer or replaces the timer.
 * The view model's played and paused flags are read here and also written by that task when the
 * song ends.
 */
package com.welvaria.holi.presentation.ui.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.presentation.ui.view.viewmodel.SpotifySongViewModel;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class SpotifySongViewHolder extends RecyclerView.ViewHolder {

    /**
     * Callbacks for a tap on the row and for the play/pause button; each call is skipped when the
     * listener passed to bind is null.
     */
    public interface OnSongClickedListener {
        void onSongStarted(SpotifySongViewModel songToStart);
        void onSongResumed(SpotifySongViewModel songToResume);
        void onSongPaused(SpotifySongViewModel songToPause);
    }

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
     * Drives seek bar progress; it stays null until displayComponentView sees a played song or
     * setTimer supplies one.
     */
    private Timer timer;

    private final View view;

    public SpotifySongViewHolder(View view, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        this.view = view;
        this.context = context;
    }

    public void bind(final SpotifySongViewModel songViewModel, final SpotifySongViewHolder.OnSongClickedListener listener, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        // A tap anywhere on the row reports onSongStarted, whether the song is already playing or
        // not.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onSongStarted(songViewModel);
            }
        });
        title.setText(songViewModel.getSong().getName());
        // Builds "A, B, C": the separator follows every name except the last, so one artist gives
        // just that name and an empty list gives an empty string.
        String artistString = "";
        for(int i = 0; i < songViewModel.getSong().getArtists().size(); i++){
            artistString = artistString + songViewModel.getSong().getArtists().get(i).getName();
            if(i != songViewModel.getSong().getArtists().size() - 1)
                artistString = artistString + ", ";
        }
        artist.setText(artistString);

        // The range is set before displayComponentView sets progress, because SeekBar clamps
        // progress to its max.
        seekBar.setMax((int) songViewModel.getSong().getDuration());
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Without an album image the thumbnail is cleared, so a reused row drops its last cover.
        if(songViewModel.getSong().getAlbum() != null && songViewModel.getSong().getAlbum().getImages() != null && !songViewModel.getSong().getAlbum().getImages().isEmpty())
                Picasso.with(context).load(songViewModel.getSong().getAlbum().getImages().get(0).getUrl()).into(thumbnail);
        else
                Picasso.with(context).load((String) null).into(thumbnail);
        displayComponentView(songViewModel);
        // bringToFront moves the player section to the end of its parent's drawing order so it is
        // drawn over its siblings; invalidate asks for a redraw.
        playerLayout.bringToFront();
        view.invalidate();

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlighted background is shown on every press, whether it pauses or
                // resumes.
                background.setVisibility(View.VISIBLE);
                // The flag is flipped first, so the check below reads the new value: a paused song
                // resumes and a playing song pauses.
                songViewModel.setPaused(!songViewModel.isPaused());
                if (!songViewModel.isPaused()) {
                    if(listener != null)
                        listener.onSongResumed(songViewModel);
                    // On resume the bar jumps to the position reported by the application's
                    // Spotify component, not to the song's stored advance that
                    // displayComponentView uses.
                    seekBar.setProgress((int)SmartLampApplication.getInstance().getSpotifyMusicComponent().getCurrentAdvance());
                    playPauseButton.setImageResource(R.drawable.ic_pause_white_24dp);
                    // Advance the seek bar by one second every second until the song ends
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Example: with a duration of 5000 and progress at 3500, the step to
                            // 4500 still fits; from 4500 the next tick would reach 5500, which is
                            // not below 5000, so the bar jumps to its max.
                            if(seekBar.getProgress() + 1000 < songViewModel.getSong().getDuration()) {
                                seekBar.setProgress(seekBar.getProgress() + 1000);
                            }else {
                                seekBar.setProgress(seekBar.getMax());
                                // Only this task stops; the timer, which this thread leaves
                                // alone, stays ready for the next run.
                                cancel();
                                // Only the view model's flags change here, so the next bind of
                                // this row shows it as idle; the views on screen stay as they are.
                                songViewModel.setPlayed(false);
                                songViewModel.setPaused(true);
                            }
                        }
                    }, 0, 1000l);
                } else {
                    if(listener != null)
                        listener.onSongPaused(songViewModel);
                    playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                    // Cancelling drops every task on the old timer, and a cancelled Timer rejects
                    // new tasks, so a fresh one is made for the next resume.
                    if (timer != null) {
                        timer.cancel();
                        timer = new Timer();
                    }
                }
            }
        });
    }

    /**
     * The player section and the highlighted background are shown only for a played song, and
     * every such bind creates a new Timer; the previous bind's timer is cancelled first.
     */
    private void displayComponentView(final SpotifySongViewModel songViewModel) {
        if (timer != null)
            timer.cancel();
        // Not played: the player section and background are hidden and nothing is scheduled.
        if(!songViewModel.isPlayed()) {
            playerLayout.setVisibility(View.GONE);
            playPauseButton.setImageResource(R.drawable.ic_pause_white_24dp);
            background.setVisibility(View.GONE);
        }else {
            background.setVisibility(View.VISIBLE);
            timer = new Timer();
            playerLayout.setVisibility(View.VISIBLE);
            // Playback resumes from the song's stored advance, which is capped at the max that
            // bind has already set.
            seekBar.setProgress((int)songViewModel.getSong().getCurrentAdvance());
            if (!songViewModel.isPaused()) {
                playPauseButton.setImageResource(R.drawable.ic_pause_white_24dp);
                // Advance the seek bar by one second every second until the song ends
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(seekBar.getProgress() + 1000 < songViewModel.getSong().getDuration()) {
                            seekBar.setProgress(seekBar.getProgress() + 1000);
                        }else {
                            seekBar.setProgress(seekBar.getMax());
                            cancel();
                            songViewModel.setPlayed(false);
                            songViewModel.setPaused(true);
                        }
                    }
                }, 0l, 1000l);
            } else {
                // Played but paused: the play icon is shown and the new timer is swapped for
                // another with nothing on it, so the bar stays still until the button resumes.
                playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                if (timer != null){
                    timer.cancel();
                    timer = new Timer();
                }
            }
        }
    }


    /**
     * The timer is replaced whenever a run pauses, so callers should read it again rather
     * than keep it.
     */
    public Timer getTimer() {
        return timer;
    }

    /**
     * The old timer is not cancelled here, so any task already scheduled on it keeps running.
     */
    public void setTimer(Timer timer) {
        this.timer = timer;
    }
}
