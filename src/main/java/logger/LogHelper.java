package logger;

/** Debug lines of the web article view, under logging.DebugLog's switch. */
public class LogHelper extends logging.DebugLog {
}
