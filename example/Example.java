/*
 * Prints two configuration values, with a default when app.owner is unset, then each loaded
 * property group with its source file and key names, and finally logs one info message through a
 * logger fetched by name.
 */
import insight.common.PropertyGroup;
import insight.common.PropertyLoader;
import insight.common.logging.JLogger;

import java.util.logging.Logger;

public class Example {
    public static void main(String[] args) {
        System.out.println("app.name = " + PropertyLoader.getProperty("app.name"));
        System.out.println("app.owner = " + PropertyLoader.getProperty("app.owner", "nobody"));

        for (PropertyGroup group : PropertyLoader.getGroupMap().values()) {
            System.out.println("group " + group.getName() + " from " + group.getFileName()
                    + ": " + group.getProperties().stringPropertyNames());
        }

        Logger logger = JLogger.getLogger("example");
        logger.info("Example ran with <insight.application.config> set");
    }
}
