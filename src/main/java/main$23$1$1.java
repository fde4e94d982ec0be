import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

class main$23$1$1 extends main.DialogIO {
  final main$23$1 outer;
  private final OutputStreamWriter writer;
  private final BufferedReader reader;

  main$23$1$1(final main$23$1 outer, final Socket socket, final OutputStreamWriter writer, final BufferedReader reader) {
    this.outer = outer;
    this.writer = writer;
    this.reader = reader;
  }

  @Override String readLine() throws IOException {
    return reader.readLine();
  }

  @Override void sendLine(final String line) throws IOException {
    writer.write(line + "\n");
    writer.flush();
  }
}
