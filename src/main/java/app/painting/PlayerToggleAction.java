package app.painting;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerToggleAction implements wn.a_2 {
    public final int $id$;
    public final ExoPlayer $this_PlayerToggleAction;

    public PlayerToggleAction(ExoPlayer exoPlayer, int id) {
        this.$id$ = id;
        this.$this_PlayerToggleAction = exoPlayer;
    }

    /**
     * Id 0 calls i() on the player and every other id calls h(); the player must implement j5.e_2
     * or the cast throws.
     */
    public final Object invoke() {
        switch (this.$id$) {
            case 0:
                ((j5.e_2) this.$this_PlayerToggleAction).i();
                break;
            default:
                ((j5.e_2) this.$this_PlayerToggleAction).h();
                break;
        }
        return jn.c0_2.a;
    }
}
