package valrovik.util;

import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FsTester {
  private static final Logger log = LoggerFactory.getLogger(FsTester.class);

  private final FileSystem fs;
  private final Path path1;
  private final Path path2;
  private int repeat;

  public FsTester(int repeatNum) throws IOException {
    // Uses whatever default file system the Configuration resolves to.
    fs = FileSystem.get(new Configuration());
    path1 = new Path("/tmp/in" + FsTester.class.getSimpleName());
    path2 = new Path("/tmp/out" + FsTester.class.getSimpleName());
    repeat = repeatNum;
  }

  public void run() throws IOException {
    long startTime = System.nanoTime();

    // Create path1
    DataOutputStream os = fs.create(path1);
    os.writeUTF("content");
    os.close();

    // A repeat of zero or less skips the renames, leaving only create and delete.
    for (int i = 0; i < repeat; ++i) {
      // Rename there and back, so the file ends up at path1 again
      if (!fs.rename(path1, path2)) {
        throw new IOException("Could not rename " + path1 + " to " + path2);
      }
      fs.rename(path2, path1);
    }

    fs.delete(path1, false);
    long endTime = System.nanoTime();

    // Elapsed time is measured from before the file is created, so it includes creation and
    // deletion as well as the 2 * repeat renames; end is read once, so end - start = elapsed.
    log.info(String.format("Repeats: %d, elapsed: %d, start: %d, end: %d",
        repeat,
        endTime - startTime,
        startTime,
        endTime
    ));
  }
}
