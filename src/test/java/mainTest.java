/*
 * Drives the server end to end over real sockets and inspects the Swing windows it creates. start
 * picks a free port by briefly binding port 0 and then runs main on it. send writes raw UTF-8 text
 * and returns a reader for the "ok" replies. notice finds the window whose label shows the given
 * text.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.io.*;
import java.net.*;
import java.util.Objects;
import javax.swing.*;
import org.junit.Test;

public class mainTest {
  static int start() throws IOException {
    // Binding port 0 lets the system choose an unused port, which is released again so the server
    // can bind it.
    ServerSocket free = new ServerSocket(0);
    free.close();
    main.main(new String[] {"" + free.getLocalPort()});
    return free.getLocalPort();
  }

  static BufferedReader send(Socket socket, String lines) throws IOException {
    // A nine-second read timeout makes a missing reply fail the test instead of hanging it.
    socket.setSoTimeout(9000);
    Writer writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
    writer.write(lines);
    writer.flush();
    return new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
  }

  static JLabel notice(String text) {
    for (Window window : Window.getWindows())
      if (window instanceof JWindow) {
        // Relies on every JWindow holding the label as its first content component, as
        // showInTopRightCorner adds it.
        JLabel label = (JLabel) ((JWindow) window).getContentPane().getComponent(0);
        if (Objects.equals(text, label.getText())) return label;
      }
    return null;
  }

  @Test public void showsEachLineInTheTopRightCornerUntilClickedOrTimedOut() throws Exception {
    Socket socket = new Socket("localhost", start());
    // The empty second line must still produce an "ok" and an icon-only window. notice(null) finds
    // that window because setText was skipped and the label's text is null.
    BufferedReader reader = send(socket, "Grüße ✓\n\n");
    assertEquals("ok", reader.readLine());
    assertEquals("ok", reader.readLine());
    JLabel label = notice("Grüße ✓");
    Window first = (Window) label.getTopLevelAncestor();
    assertNotNull(notice(null));
    assertEquals(new Point(Toolkit.getDefaultToolkit().getScreenSize().width - first.getWidth(), 0), first.getLocation());
    assertTrue(first.isVisible() && first.isAlwaysOnTop());
    SwingUtilities.invokeAndWait(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    assertFalse(first.isVisible());
    // Shutting down output makes the server's readLine return null, which ends the handler and
    // closes the socket, so the client then reads null.
    socket.shutdownOutput();
    assertNull(reader.readLine());
    // Waits past the 5000 ms timer, after which the window is expected to be disposed and so no
    // longer displayable.
    Thread.sleep(5500);
    assertFalse(first.isDisplayable());
  }

  @Test public void answersASecondClientWhileTheFirstStaysConnected() throws Exception {
    int port = start();
    Socket first = new Socket("localhost", port);
    assertEquals("ok", send(first, "a\n").readLine());
    assertEquals("ok", send(new Socket("localhost", port), "b\n").readLine());
  }
}
