/*
 * Hands out java.util.logging loggers that write HTML files into a log directory, with the level
 * taken from the loaded properties. The directory is chosen once at class initialisation, which
 * also triggers PropertyLoader's loading.
 */
package insight.common.logging;

import insight.common.PropertyLoader;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JLogger {
    private static final File logDir = getLogDir();

    public static Logger getLogger(String loggerName) {
        Logger logger = Logger.getLogger(loggerName);
        try {
            // Only a logger with no handlers gets one, so repeated calls for the same name do not
            // add duplicate file handlers.
            if (logger.getHandlers().length == 0) {
                FileHandler handler = new FileHandler(logDir + "/" + loggerName + ".html");
                handler.setFormatter(new HtmlFormatter());
                logger.addHandler(handler);
            }
            // The level falls back from the loaded property to the system property and then to
            // WARNING, and uppercasing lets a value such as info parse.
            logger.setLevel(getLogLevel(PropertyLoader.getProperty("insight.log.level",
                    System.getProperty("insight.log.level", "WARNING")).toUpperCase()));
        } catch (IOException e) {
            System.out.println("Failed to initialize Html Logger, falling back to text handler.");
        }
        return logger;
    }

    private static Level getLogLevel(String level) {
        try {
            return Level.parse(level);
        } catch (IllegalArgumentException ex) {
            System.out.println("Logger could not be set to log level " + level + " defined in the log file. "
                    + "Setting log level to WARNING. " + ex.getMessage());
            return Level.WARNING;
        }
    }

    private static File getLogDir() {
        File logDir = new File(PropertyLoader.getProperty("insight.log.dir",
                System.getProperty("java.io.tmpdir")));
        if (logDir.isDirectory() && logDir.canWrite()) {
            return logDir;
        } else {
            // fall back to the working directory when the configured one is unusable
            if (logDir.exists() ||
                    !logDir.mkdir()) {
                return new File(System.getProperty("user.dir"));
            }
        }
        return logDir;
    }
}
