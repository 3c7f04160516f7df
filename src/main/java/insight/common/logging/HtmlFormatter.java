/*
 * Turns each log record into one HTML table row of time, level, logger name and message, with any
 * exception's stack trace appended inside a pre block. getHead and getTail supply the table's
 * opening with its header row and its closing tags, which a handler writes around the rows.
 */
package insight.common.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Writes log records as rows of an HTML table: time, level, logger, message.
 */
public class HtmlFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        StringBuilder row = new StringBuilder("<tr><td>");
        row.append(new Date(record.getMillis())).append("</td><td>");
        row.append(record.getLevel()).append("</td><td>");
        row.append(escape(record.getLoggerName())).append("</td><td>");
        // formatMessage fills in the record's parameters before escaping, so markup inside
        // arguments is escaped too.
        row.append(escape(formatMessage(record)));
        if (record.getThrown() != null) {
            StringWriter trace = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(trace));
            row.append("<pre>").append(escape(trace.toString())).append("</pre>");
        }
        return row.append("</td></tr>\n").toString();
    }

    @Override
    public String getHead(Handler handler) {
        return "<html><body><table border=\"1\">\n"
                + "<tr><th>Time</th><th>Level</th><th>Logger</th><th>Message</th></tr>\n";
    }

    @Override
    public String getTail(Handler handler) {
        return "</table></body></html>\n";
    }

    private static String escape(String text) {
        // Replacing & first keeps the & of the added entities from being escaped again; "a<b"
        // becomes "a&lt;b", and a null logger name prints as "null".
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
