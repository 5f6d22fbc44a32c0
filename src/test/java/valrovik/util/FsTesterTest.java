/*
 * Runs FsTester with a repeat count of 2 and captures what it logs, then checks that the logged
 * line reports that count and an elapsed time equal to end minus start. It finally checks that
 * neither /tmp path exists on the default file system.
 */
package valrovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class FsTesterTest {
  @Test
  public void runRenamesThereAndBackAndLogsConsistentTimings() throws Exception {
    StringWriter out = new StringWriter();
    // "%m" writes the bare message with no line separator, so the whole-buffer match needs exactly
    // one logged message.
    Logger.getLogger(FsTester.class).addAppender(new WriterAppender(new PatternLayout("%m"), out));

    new FsTester(2).run();

    Matcher m = Pattern.compile("Repeats: (\\d+), elapsed: (\\d+), start: (\\d+), end: (\\d+)")
        .matcher(out.toString());
    assertTrue(out.toString(), m.matches());
    assertEquals(2, Integer.parseInt(m.group(1)));
    // For example, a start of 100 and an end of 130 must come with an elapsed of 30.
    assertEquals(Long.parseLong(m.group(2)),
        Long.parseLong(m.group(4)) - Long.parseLong(m.group(3)));
    FileSystem fs = FileSystem.get(new Configuration());
    assertFalse(fs.exists(new Path("/tmp/inFsTester")));
    assertFalse(fs.exists(new Path("/tmp/outFsTester")));
  }
}
