package adhelper;

/**
 * Handed to AdManager by the splash screen; it holds nothing of its own.
 */
public class AdConfigManager {
}
