/*
 * Wraps the disposal of one Swing window as a Runnable task that can be passed to code that runs
 * tasks.
 */
import javax.swing.JWindow;

class WindowDisposer implements Runnable
{
    final main.LabelWindowMaker outer;

    private final JWindow window;

    WindowDisposer(final main.LabelWindowMaker outer, final JWindow window)
    {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public void run()
    {
        try {
            window.dispose();
        } catch (Exception exn) {
            // When dispose fails, whatever main.rethrow returns is thrown, so run never completes
            // normally after a failure.
            throw main.rethrow(exn);
        }
    }

    @Override
    public String toString()
    {
        return "window.dispose()";
    }
}
