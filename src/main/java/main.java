/*
 * Runs a line-based TCP server that turns each received line into a small notice window in the top
 * right corner of the screen, showing an icon with that line as its caption. main starts a
 * DialogServer thread on the given port (4999 by default). It accepts connections until accept
 * fails and gives each socket its own DialogThread, which wraps the socket's UTF-8 streams in a
 * SocketDialogIO and passes them to the handler. For each line, the handler builds the window on
 * the Swing event thread through LabelWindowMaker, replies "ok", and arms a one-shot timer that
 * hands the window to WindowDisposer after five seconds.
 */
import java.awt.*;
import java.awt.event.*;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

class main {
  /**
   * Read each time a window is built; true keeps every notice window above other windows.
   */
  static boolean showAnimationInTopRightCorner_alwaysOnTop = true;

  static abstract class F0<A> {
    abstract A get();
  }

  interface DialogHandler {
    void run(DialogIO io) throws IOException;
  }

  static abstract class DialogIO {
    abstract String readLine() throws IOException;
    abstract void sendLine(String line) throws IOException;
  }

  public static void main(final String[] args) throws IOException {
    final ImageIcon icon = new ImageIcon(main.class.getResource("icon.gif"));
    // A first argument, if present, is parsed as the port, and a non-numeric value throws
    // NumberFormatException before any server starts. The handler loops until readLine returns
    // null, which happens once the client shuts down its output. So one connection can show any
    // number of notices, each answered with "ok" only after its window exists.
    startDialogServer(args.length > 0 ? Integer.parseInt(args[0]) : 4999, io -> {
      String line;
      while ((line = io.readLine()) != null) {
        showAnimationInTopRightCorner(icon, line, 5000);
        io.sendLine("ok");
      }
    });
  }

  static void startDialogServer(final int port, final DialogHandler handler) throws IOException {
    // Port 0 would let the system pick a free port, which is why the printed port is read back
    // from the socket rather than taken from the argument.
    final ServerSocket serverSocket = new ServerSocket(port);
    new DialogServer(serverSocket, handler).start();
    print("Dialog server on port " + serverSocket.getLocalPort());
  }

  static void showAnimationInTopRightCorner(final ImageIcon imageIcon, final String text, final int ms) {
    final LabelWindowMaker f = new LabelWindowMaker(imageIcon, text);
    final JWindow[] window = new JWindow[1];
    try {
      // invokeAndWait blocks until the window is built on the event thread, so the one-element
      // array already holds it when the timer is created. Checked exceptions such as
      // InterruptedException are wrapped by rethrow.
      SwingUtilities.invokeAndWait(() -> window[0] = (JWindow) f.get());
    } catch (final Exception e) { throw rethrow(e); }
    // One-shot Swing timer: after ms milliseconds (5000 from main) it runs WindowDisposer on the
    // event thread with the maker and the window.
    final Timer timer = new Timer(ms, e -> new WindowDisposer(f, window[0]).run());
    timer.setRepeats(false);
    timer.start();
  }

  static JWindow showInTopRightCorner(final Component component) {
    final JWindow j = new JWindow();
    j.add(component);
    // pack comes before positioning so that getWidth returns the label's preferred width rather
    // than 0.
    j.pack();
    // Maximum window bounds exclude areas such as a taskbar, so the window sits flush against the
    // usable area's right and top edges. For example, r.x=0, r.width=1920 and a packed width of
    // 200 put the window at x=1720, y=r.y.
    final Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    j.setLocation(r.x + r.width - j.getWidth(), r.y);
    j.setVisible(true);
    return j;
  }

  static void onClick(final JComponent component, final F0<Object> f) {
    component.addMouseListener(new MouseAdapter() {
      // A click with any button calls f, and the value it returns is ignored.
      @Override public void mouseClicked(final MouseEvent e) { f.get(); }
    });
  }

  static RuntimeException rethrow(final Exception e) {
    // Runtime exceptions pass through unchanged and checked ones are wrapped, so callers can throw
    // the result without declaring it.
    return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
  }

  static void print(final String s) {
    System.out.println(s);
  }

  static boolean nempty(final String s) {
    return s != null && !s.isEmpty();
  }

  static class LabelWindowMaker extends main.F0<Object> {
    private final ImageIcon imageIcon;
    private final String text;

    LabelWindowMaker(final ImageIcon imageIcon, final String text) {
      this.imageIcon = imageIcon;
      this.text = text;
    }

    /**
     * Must run on the Swing event thread, as showAnimationInTopRightCorner arranges through
     * invokeAndWait. It returns the shown JWindow typed as Object, and the caller casts it back.
     */
    @Override Object get() { try {
      final JLabel label = new JLabel(imageIcon);
      // Null or empty text leaves an icon-only label.
      if (main.nempty(text)) {
        label.setText(text);
        // 3 and 0 are SwingConstants BOTTOM and CENTER, placing text centered below the icon.
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
      }
      final JWindow j = main.showInTopRightCorner(label);
      // Clicking only hides the window, without disposing it.
      main.onClick(label, new main.F0<Object>() {
        @Override Object get() { j.setVisible(false); return null; }
      });
      // The flag is applied after the window is already visible, and changing it affects only
      // notices built later.
      if (main.showAnimationInTopRightCorner_alwaysOnTop)
        j.setAlwaysOnTop(true);
      return j;
    } catch (final Exception e) { throw main.rethrow(e); } }

    /**
     * Fixed truncated snippet, independent of imageIcon or text.
     */
    @Override public String toString() {
      return "JLabel label = new JLabel(imageIcon);\r\n" +
             "    if (nempty(text)) {\r\n" +
             "      label.s...";
    }
  }

  static class DialogServer extends Thread {
    private final ServerSocket serverSocket;
    private final main.DialogHandler handler;

    DialogServer(final ServerSocket serverSocket, final main.DialogHandler handler) {
      this.serverSocket = serverSocket;
      this.handler = handler;
    }

    @Override public void run() {
      try {
        while (true) {
          final Socket socket = serverSocket.accept();
          // Each connection gets its own thread, named after the socket's string form, so an idle
          // client does not block the accept loop or other clients.
          new DialogThread(this, String.valueOf(socket), socket, handler).start();
        }
      } catch (final IOException e) {
        // Once accept throws, for example because the server socket was closed, the loop ends and
        // no further clients are accepted.
        main.print("[internal] " + e);
      }
    }
  }

  static class DialogThread extends Thread {
    final DialogServer outer;
    private final Socket socket;
    private final main.DialogHandler handler;

    DialogThread(final DialogServer outer, final String name, final Socket socket, final main.DialogHandler handler) {
      super(name);
      this.outer = outer;
      this.socket = socket;
      this.handler = handler;
    }

    @Override public void run() {
      try {
        // Both directions use UTF-8, so text written and read here is encoded the same way.
        final OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        final SocketDialogIO dialog = new SocketDialogIO(this, socket, writer, reader);
        // The socket is closed whether handler.run returns or throws.
        try {
          handler.run(dialog);
        } finally {
          socket.close();
        }
      } catch (final IOException e) {
        // IOExceptions are only printed, not rethrown, so the thread just ends.
        main.print("[internal] " + e);
      }
    }
  }

  static class SocketDialogIO extends main.DialogIO {
    private final OutputStreamWriter writer;
    private final BufferedReader reader;

    SocketDialogIO(final DialogThread outer, final Socket socket, final OutputStreamWriter writer, final BufferedReader reader) {
      this.writer = writer;
      this.reader = reader;
    }

    @Override String readLine() throws IOException {
      return reader.readLine();
    }

    @Override void sendLine(final String line) throws IOException {
      // The newline is appended explicitly, and flush sends each reply at once instead of leaving
      // it in the writer's buffer.
      writer.write(line + "\n");
      writer.flush();
    }
  }
}
