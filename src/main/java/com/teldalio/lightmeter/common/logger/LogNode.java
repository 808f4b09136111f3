package com.teldalio.lightmeter.common.logger;

/**
 * A simple interface that represents the next step in a chain of loggers.
 */
public interface LogNode {

    /**
     * Formats and publishes a log to this node. This method accepts the provided {@code msg},
     * {@code tr} and {@code tagName} parameters and formats them as necessary. For example,
     * timestamps and log levels may be added.
     * <p>
     * If the node chooses to display the data it receives, it may display this formatted string.
     * Alternatively, it may choose to forward this data to the next node, following standard
     * <a href="http://en.wikipedia.org/wiki/Chain-of-responsibility_pattern">chain of responsibility</a>
     * patterns.
     *
     * @param priority The priority of the log. {@link android.util.Log} fields such as
     *                 {@link android.util.Log#VERBOSE}, {@link android.util.Log#DEBUG} and others
     *                 should be used here.
     * @param tagName The name of the log tag.
     * @param msg The message body. This data will be formatted if necessary.
     * @param tr An exception to log. This is never formatted, but is sent to the next log node
     *           by child nodes.
     */
    public void println(int priority,String tagName, String msg, Throwable tr);

}
