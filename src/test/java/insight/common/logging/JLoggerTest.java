/*
 * Checks that JLogger takes its level from the insight.log.level system property, falling back to
 * WARNING for an unknown name. It also checks that a logger gets a single handler however often it
 * is fetched, and that escaped HTML rows go to an .html file named after the logger under
 * target/logs.
 */
package insight.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class JLoggerTest {

    @Test
    public void writesEscapedHtmlRowsAtTheConfiguredLevel() throws Exception {
        System.setProperty("insight.log.level", "info");
        Logger logger = JLogger.getLogger("jloggerTestInfo");
        assertEquals(Level.INFO, logger.getLevel());
        // A second getLogger for the same name must not add another handler.
        assertEquals(1, JLogger.getLogger("jloggerTestInfo").getHandlers().length);

        logger.log(Level.INFO, "reading <b>config</b>", new IllegalStateException("broken"));
        logger.fine("fine detail");

        String html = Files.readString(Path.of("target/logs/jloggerTestInfo.html"));
        assertTrue(html.contains("<tr><th>Time</th><th>Level</th><th>Logger</th><th>Message</th></tr>"));
        assertTrue(html.contains("reading &lt;b&gt;config&lt;/b&gt;"));
        assertTrue(html.contains("java.lang.IllegalStateException: broken"));
        // The FINE record is below INFO, so it should not reach the file.
        assertFalse(html.contains("fine detail"));
    }

    @Test
    public void unparsableLevelFallsBackToWarning() {
        System.setProperty("insight.log.level", "loud");
        assertEquals(Level.WARNING, JLogger.getLogger("jloggerTestLoud").getLevel());
    }
}
