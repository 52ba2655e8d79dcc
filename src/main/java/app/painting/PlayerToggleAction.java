/*
 * No-argument action bound to one ExoPlayer: id 0 starts playback through play(), and any other id
 * pauses through pause(). It returns Unit either way and keeps no other state, so repeated calls
 * simply repeat the same command.
 */
package app.painting;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerToggleAction implements kotlin.jvm.functions.Function0 {
    public final int $id$;
    public final ExoPlayer $this_PlayerToggleAction;

    public PlayerToggleAction(ExoPlayer exoPlayer, int id) {
        this.$id$ = id;
        this.$this_PlayerToggleAction = exoPlayer;
    }

    public final Object invoke() {
        switch (this.$id$) {
            case 0:
                ((androidx.media3.common.BasePlayer) this.$this_PlayerToggleAction).play();
                break;
            default:
                ((androidx.media3.common.BasePlayer) this.$this_PlayerToggleAction).pause();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
