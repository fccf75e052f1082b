package l3;

/**
 * Global switch of the shared log printer.
 */
public class LogConfig {
    public static boolean enabled;
}
