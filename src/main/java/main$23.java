import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

class main$23 extends Thread {
  private final ServerSocket serverSocket;
  private final main.DialogHandler handler;

  main$23(final ServerSocket serverSocket, final main.DialogHandler handler) {
    this.serverSocket = serverSocket;
    this.handler = handler;
  }

  @Override public void run() {
    try {
      while (true) {
        final Socket socket = serverSocket.accept();
        new main$23$1(this, String.valueOf(socket), socket, handler).start();
      }
    } catch (final IOException e) {
      main.print("[internal] " + e);
    }
  }
}
