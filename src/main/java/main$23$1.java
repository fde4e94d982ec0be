import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

class main$23$1 extends Thread {
				final main$23 outer;
				private final Socket socket;
        private final main.DialogHandler handler;
        
        main$23$1(final main$23 outer, final String name, final Socket socket, final main.DialogHandler handler) {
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
            final main$23$1$1 dialog = new main$23$1$1(this, socket, writer, reader);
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
