/*
 * Runnable that moves focus on the player controls of MovieDetailsFragment, with kind choosing the
 * action. Kind 0 only reposts the work as kind 2 on the channel grid. Kind 1 focuses the pause
 * button or the seek bar. Kind 2 focuses the full button when the grid's selection has moved away
 * from position.
 */
package app.home;

public final class FocusTask implements Runnable
{
    public final int kind;
    public final MovieDetailsFragment.PlayerHandler owner;
    public final int position;

    public FocusTask(MovieDetailsFragment.PlayerHandler paramPlayerHandler, int paramInt1, int paramInt2)
    {
        this.kind = paramInt2;
        this.owner = paramPlayerHandler;
        this.position = paramInt1;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
        // Posting through channelGrid queues the selection check behind work already waiting on
        // the UI thread, instead of running it right now.
        case 0:
            MovieDetailsFragment.PlayerHandler localPlayerHandler2 = this.owner;
            int i = this.position;
            localPlayerHandler2.fragment.channelGrid.post(new FocusTask(localPlayerHandler2, i, 2));
            return;
        case 1:
            MovieDetailsFragment.PlayerHandler localPlayerHandler1 = this.owner;
            // Here position acts as a switch: 1 focuses the pause button, and any other value
            // focuses the seek bar.
            if (1 == this.position)
            {
                localPlayerHandler1.fragment.pauseButton.requestFocus();
                return;
            }
            localPlayerHandler1.fragment.seekBar.requestFocus();
            return;
        default:
            MovieDetailsFragment.PlayerHandler localPlayerHandler3 = this.owner;
            int j = this.position;
            // Focus moves only when the selection differs. For example, position 3 with selection
            // 3 leaves focus where it is, while selection 5 sends it to fullButton.
            if (localPlayerHandler3.fragment.channelGrid.getSelectedPosition() != j)
                localPlayerHandler3.fragment.fullButton.requestFocus();
            return;
        }
    }
}
