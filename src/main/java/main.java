import java.awt.*;
import java.awt.event.*;
import java.io.IOException;
import java.net.ServerSocket;
import javax.swing.*;

class main {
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
    startDialogServer(args.length > 0 ? Integer.parseInt(args[0]) : 4999, io -> {
      String line;
      while ((line = io.readLine()) != null) {
        showAnimationInTopRightCorner(icon, line, 5000);
        io.sendLine("ok");
      }
    });
  }

  static ServerSocket startDialogServer(final int port, final DialogHandler handler) throws IOException {
    final ServerSocket serverSocket = new ServerSocket(port);
    new main$23(serverSocket, handler).start();
    print("Dialog server on port " + serverSocket.getLocalPort());
    return serverSocket;
  }

  static JWindow showAnimationInTopRightCorner(final ImageIcon imageIcon, final String text, final int ms) {
    final main$65 f = new main$65(imageIcon, text);
    final JWindow[] window = new JWindow[1];
    try {
      SwingUtilities.invokeAndWait(() -> window[0] = (JWindow) f.get());
    } catch (final Exception e) { throw rethrow(e); }
    final Timer timer = new Timer(ms, e -> new WindowDisposer(f, window[0]).run());
    timer.setRepeats(false);
    timer.start();
    return window[0];
  }

  static JWindow showInTopRightCorner(final Component component) {
    final JWindow j = new JWindow();
    j.add(component);
    j.pack();
    final Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    j.setLocation(r.x + r.width - j.getWidth(), r.y);
    j.setVisible(true);
    return j;
  }

  static void onClick(final JComponent component, final F0<Object> f) {
    component.addMouseListener(new MouseAdapter() {
      @Override public void mouseClicked(final MouseEvent e) { f.get(); }
    });
  }

  static RuntimeException rethrow(final Exception e) {
    return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
  }

  static void print(final String s) {
    System.out.println(s);
  }

  static boolean nempty(final String s) {
    return s != null && !s.isEmpty();
  }
}
